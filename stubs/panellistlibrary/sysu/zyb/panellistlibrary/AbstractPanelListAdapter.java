// Stand-in for the PanelList library (sysu.zyb.panellistlibrary): AbstractPanelListAdapter, which
// builds the panel table (title cell, header row, left column ListView, content ListView) inside a
// PanelListLayout and keeps the parts scrolling together.
package sysu.zyb.panellistlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 面板表格适配器。标题/表头/列的样式用 setXxx 设置后调用 PanelListLayout.setAdapter(adapter)，
 * 此时搭建视图：内容 ListView 从原父布局移出放到右下，左侧列 ListView 新建（getColumnListView()
 * 之后才不为 null），表头各格宽度取内容第一行各子控件的宽度。尺寸（标题宽高）单位为 dp。
 */
public abstract class AbstractPanelListAdapter {

    private final Context context;
    private final PanelListLayout panelListLayout;
    private final ListView contentListView;
    private ListView columnListView;
    private BaseAdapter contentAdapter;
    private LinearLayout rowLayout;

    private String title = "";
    private int titleHeight = 40;
    private int titleWidth = 60;
    private String titleColor = "#FFFFFF";
    private String rowColor = "#FFFFFF";
    private String columnColor = "#FFFFFF";
    private List<String> rowDataList = new ArrayList<>();

    public AbstractPanelListAdapter(Context context, PanelListLayout panelListLayout, ListView contentListView) {
        this.context = context;
        this.panelListLayout = panelListLayout;
        this.contentListView = contentListView;
    }

    /** 内容 ListView 的适配器（搭建时调用一次）。 */
    protected abstract BaseAdapter getContentAdapter();

    public void setTitle(String title) {
        this.title = title;
    }

    /** dp */
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    /** dp */
    public void setTitleWidth(int titleWidth) {
        this.titleWidth = titleWidth;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setRowDataList(List<String> rowDataList) {
        this.rowDataList = rowDataList == null ? new ArrayList<String>() : rowDataList;
    }

    public void setRowColor(String rowColor) {
        this.rowColor = rowColor;
    }

    public void setColumnColor(String columnColor) {
        this.columnColor = columnColor;
    }

    public ListView getColumnListView() {
        return columnListView;
    }

    /** 刷新内容（以及左侧列当前的适配器）。 */
    public void notifyDataSetChanged() {
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        if (columnListView != null) {
            ListAdapter a = columnListView.getAdapter();
            if (a instanceof BaseAdapter) {
                ((BaseAdapter) a).notifyDataSetChanged();
            }
        }
    }

    /** PanelListLayout.setAdapter 调用：搭建视图。 */
    void initAdapter() {
        ViewGroup oldParent = (ViewGroup) contentListView.getParent();
        if (oldParent != null) {
            oldParent.removeView(contentListView);
        }
        panelListLayout.removeAllViews();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        // 表头：左上角标题 + 横向滚动的表头行
        LinearLayout header = new LinearLayout(context);
        TextView titleView = cell(title);
        titleView.setBackgroundColor(Color.parseColor(titleColor));
        header.addView(titleView, new LinearLayout.LayoutParams(dp(titleWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        SyncScrollView headerScroll = new SyncScrollView(context);
        rowLayout = new LinearLayout(context);
        rowLayout.setBackgroundColor(Color.parseColor(rowColor));
        for (String text : rowDataList) {
            rowLayout.addView(cell(text), new LinearLayout.LayoutParams(dp(100), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        headerScroll.addView(rowLayout, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        header.addView(headerScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(titleHeight)));

        // 主体：左侧列 + 横向滚动的内容
        LinearLayout body = new LinearLayout(context);
        columnListView = new ListView(context);
        columnListView.setBackgroundColor(Color.parseColor(columnColor));
        columnListView.setVerticalScrollBarEnabled(false);
        body.addView(columnListView, new LinearLayout.LayoutParams(dp(titleWidth), ViewGroup.LayoutParams.MATCH_PARENT));
        SyncScrollView contentScroll = new SyncScrollView(context);
        contentScroll.setFillViewport(true);
        contentScroll.addView(contentListView, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        body.addView(contentScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        panelListLayout.addView(root, new PanelListLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        headerScroll.partner = contentScroll;
        contentScroll.partner = headerScroll;
        syncVertical(contentListView, columnListView);
        syncVertical(columnListView, contentListView);
        contentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                matchHeaderWidths();
            }
        });

        contentAdapter = getContentAdapter();
        contentListView.setAdapter(contentAdapter);
    }

    /** 表头各格宽度 = 内容第一行对应子控件的宽度。 */
    private void matchHeaderWidths() {
        if (contentListView.getChildCount() == 0 || !(contentListView.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) contentListView.getChildAt(0);
        int n = Math.min(row.getChildCount(), rowLayout.getChildCount());
        for (int i = 0; i < n; i++) {
            int w = row.getChildAt(i).getWidth();
            View cell = rowLayout.getChildAt(i);
            if (w > 0 && cell.getLayoutParams().width != w) {
                cell.getLayoutParams().width = w;
                cell.requestLayout();
            }
        }
    }

    /** from 纵向滚动时，to 跟到同一位置。 */
    private static void syncVertical(final ListView from, final ListView to) {
        from.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = from.getChildAt(0);
                if (first == null || to.getAdapter() == null || firstVisibleItem >= to.getCount()) {
                    return;
                }
                int top = first.getTop();
                View toFirst = to.getChildAt(0);
                if (to.getFirstVisiblePosition() == firstVisibleItem && toFirst != null && toFirst.getTop() == top) {
                    return;
                }
                to.setSelectionFromTop(firstVisibleItem, top);
            }
        });
    }

    private TextView cell(String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.parseColor("#333333"));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return t;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 横向滚动时带动 partner 滚到同一位置。 */
    private static class SyncScrollView extends HorizontalScrollView {
        SyncScrollView partner;

        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (partner != null && partner.getScrollX() != l) {
                partner.scrollTo(l, 0);
            }
        }
    }
}
