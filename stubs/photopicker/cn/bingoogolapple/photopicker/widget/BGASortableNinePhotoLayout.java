// Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker): BGASortableNinePhotoLayout,
// a 3-column photo grid with an "add" cell, delete badges and drag sorting, reporting to a Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 九宫格图片（本地路径或网址）。可编辑时每张图右上角有删除角标；可编辑、显示加号且数量未满时最后有一个
 * "+" 格子。点击加号、删除角标、图片分别回调 Delegate；可排序时长按拖动交换位置并回调
 * onNinePhotoItemExchanged。删除由调用方在回调中调用 removeItem(position) 完成。
 */
public class BGASortableNinePhotoLayout extends RecyclerView {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_PLUS = 1;

    private ArrayList<String> data = new ArrayList<>();
    private int maxItemCount = 9;
    private boolean editable = true;
    private boolean plusEnable = true;
    private boolean sortable = true;
    private Delegate delegate;
    private final PhotoAdapter adapter = new PhotoAdapter();

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, 3));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
        new ItemTouchHelper(new SortCallback()).attachToRecyclerView(this);
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        adapter.notifyDataSetChanged();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        adapter.notifyDataSetChanged();
    }

    public void setPlusEnable(boolean plusEnable) {
        this.plusEnable = plusEnable;
        adapter.notifyDataSetChanged();
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** 当前图片列表（本控件自己的列表）。 */
    public ArrayList<String> getData() {
        return data;
    }

    /** 替换图片；null 表示清空。 */
    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        adapter.notifyDataSetChanged();
    }

    /** 追加图片；null 忽略。 */
    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            data.addAll(photos);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /** 图片数量（不含加号格子）。 */
    public int getItemCount() {
        return data.size();
    }

    private boolean showPlus() {
        return editable && plusEnable && data.size() < maxItemCount;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PhotoAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return data.size() + (showPlus() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < data.size() ? TYPE_PHOTO : TYPE_PLUS;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            SquareFrameLayout cell = new SquareFrameLayout(context);
            int pad = dp(4);
            cell.setPadding(pad, pad, pad, pad);
            if (viewType == TYPE_PLUS) {
                TextView plus = new TextView(context);
                plus.setText("+");
                plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                plus.setTextColor(Color.GRAY);
                plus.setGravity(Gravity.CENTER);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xFFF4F4F4);
                bg.setStroke(dp(1), 0xFFDDDDDD);
                plus.setBackgroundDrawable(bg);
                cell.addView(plus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xFFEEEEEE);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView delete = new TextView(context);
                delete.setText("×");
                delete.setTextColor(Color.WHITE);
                delete.setGravity(Gravity.CENTER);
                GradientDrawable badge = new GradientDrawable();
                badge.setShape(GradientDrawable.OVAL);
                badge.setColor(0xCC000000);
                delete.setBackgroundDrawable(badge);
                int size = dp(20);
                cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
            }
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final SquareFrameLayout cell = (SquareFrameLayout) holder.itemView;
            if (getItemViewType(position) == TYPE_PLUS) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getAdapterPosition(), data);
                        }
                    }
                });
                return;
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            Glide.with(image).load(data.get(position)).into(image);
            View delete = cell.getChildAt(1);
            delete.setVisibility(editable ? VISIBLE : GONE);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (delegate != null && p >= 0 && p < data.size()) {
                        delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, data.get(p), data);
                    }
                }
            });
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (delegate != null && p >= 0 && p < data.size()) {
                        delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, data.get(p), data);
                    }
                }
            });
        }
    }

    /** 长按拖动排序（只在图片之间，加号格子不参与）。 */
    private class SortCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            if (!editable || !sortable || viewHolder.getItemViewType() == TYPE_PLUS) {
                return makeMovementFlags(0, 0);
            }
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(drag, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return editable && sortable;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
            if (target.getItemViewType() == TYPE_PLUS) {
                return false;
            }
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
                return false;
            }
            Collections.swap(data, from, to);
            adapter.notifyItemMoved(from, to);
            if (delegate != null) {
                delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, from, to, data);
            }
            return true;
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
        }
    }

    /** 宽高相等的格子。 */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
