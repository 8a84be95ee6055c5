// Stand-in for the PanelList library (sysu.zyb.panellistlibrary): PanelListLayout, the container
// of a panel table (title cell, header row, left column and content list).
package sysu.zyb.panellistlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 在 XML 中包住内容 ListView；setAdapter 时由 AbstractPanelListAdapter 重新搭建：
 * 左上角标题、可横向滚动的表头行、左侧列 ListView、右侧内容 ListView（横向与表头同步、纵向与左列同步）。
 */
public class PanelListLayout extends RelativeLayout {

    public PanelListLayout(Context context) {
        super(context);
    }

    public PanelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(AbstractPanelListAdapter adapter) {
        adapter.initAdapter();
    }
}
