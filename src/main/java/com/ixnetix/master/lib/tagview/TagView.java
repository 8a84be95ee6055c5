/*
 * A ViewGroup that lays out tag views left to right and wraps to a new line when the next tag does
 * not fit. addTag and remove rebuild every child from the tags list, so each delete button holds
 * its current position. The delete button only notifies the listener; removal happens when the
 * listener calls remove. onMeasure and onLayout apply the same wrapping rule, so measured height
 * and placement agree.
 */
package com.ixnetix.master.lib.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局: 圆角标签一行放不下就换行; 可删除的标签带 "×", 点击时回调 OnTagDeleteListener
 * (本身不删除, 由监听调用 remove(position))
 */
public class TagView extends ViewGroup {

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, Tag tag, int position);
    }

    private final List<Tag> tags = new ArrayList<>();
    private OnTagDeleteListener deleteListener;
    private final int lineMargin;
    private final int tagMargin;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineMargin = dp(5);
        tagMargin = dp(5);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        drawTags();
    }

    public void remove(int position) {
        if (position >= 0 && position < tags.size()) {
            tags.remove(position);
            drawTags();
        }
    }

    public void removeAll() {
        tags.clear();
        // This clears the list and the views directly, without going through drawTags.
        removeAllViews();
    }

    public List<Tag> getTags() {
        // The live list is returned; direct changes show only after the next addTag or remove.
        return tags;
    }

    private void drawTags() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(tagView(tags.get(i), i));
        }
    }

    private View tagView(final Tag tag, final int position) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(tag.layoutColor);
        bg.setCornerRadius(tag.radius);
        // The border width is rounded up to whole pixels; no stroke is drawn when the size is 0.
        if (tag.layoutBorderSize > 0) bg.setStroke((int) Math.ceil(dp(tag.layoutBorderSize)), tag.layoutBorderColor);
        layout.setBackgroundDrawable(bg);

        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(tag.tagTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        text.setSingleLine(true);
        layout.addView(text);

        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText(tag.deleteIcon);
            delete.setTextColor(tag.deleteIndicatorColor);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.deleteIndicatorSize);
            delete.setPadding(dp(6), 0, 0, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index at the time of the last rebuild, which is why remove
                    // always rebuilds the children.
                    if (deleteListener != null) deleteListener.onTagDeleted(TagView.this, tag, position);
                }
            });
            layout.addView(delete);
        }
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width, the line limit is effectively unbounded, so all tags stay on
        // one line.
        int maxLine = (mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxLine), mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // A tag wraps only when it is not the first on its line and would pass the limit, so a
            // tag wider than the line still gets its own line. With a 300px limit, 10px margins
            // and 120px tags, the third tag wraps at x = 260.
            if (x > 0 && x + cw > maxLine) {
                height += lineHeight + lineMargin;
                x = 0;
                lineHeight = 0;
            }
            x += cw + tagMargin;
            // The trailing margin is excluded from the used width; in that example the first line
            // uses 250px.
            usedWidth = Math.max(usedWidth, x - tagMargin);
            lineHeight = Math.max(lineHeight, ch);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the widest line plus padding is used, capped by
        // an AT_MOST limit.
        int w = mode == MeasureSpec.EXACTLY ? width : usedWidth + getPaddingLeft() + getPaddingRight();
        if (mode == MeasureSpec.AT_MOST) w = Math.min(w, width);
        setMeasuredDimension(w, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxLine = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // This must match the wrap test in onMeasure, or the tags would be placed outside the
            // measured height.
            if (x > 0 && x + cw > maxLine) {
                y += lineHeight + lineMargin;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + cw, y + ch);
            x += cw + tagMargin;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    private int dp(float v) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
