/*
 * Lays out a list of Image thumbnails as square cells in a grid and opens a full-screen viewer
 * when a cell is tapped. setUrlList rebuilds every child and fixes shownCount and columns, so
 * setIsShowAll must be called before it. onMeasure and onLayout derive the cell size from the
 * current width, and the optional "+N" overlay is added as the last child, after the images. When
 * the list is capped at nine, the overlay shows how many images are hidden. The viewer still
 * receives every address, not only the shown ones.
 */
package com.ixnetix.master.lib.nine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片 (评论、作品图片)。1 张时大图, 4 张时 2x2, 其它 3 列;
 * 不显示全部 (setIsShowAll(false)) 时最多 9 张, 第 9 张上显示 "+剩余张数"。
 * 点击打开全屏看图 ProductPictureFullscreen。
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final List<Image> urlList = new ArrayList<>();
    private boolean isShowAll = false;
    /**
     * The gap between cells, 4dp in pixels, used both horizontally and vertically.
     */
    private final int spacing;
    private int columns = 3;
    /**
     * shownCount is the number of image children; when moreText exists, it is the child at index
     * shownCount.
     */
    private int shownCount;
    private TextView moreText;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<Image> list) {
        urlList.clear();
        if (list != null) urlList.addAll(list);
        removeAllViews();
        moreText = null;
        int size = urlList.size();
        // For example, 12 images with isShowAll false give shownCount 9, and the overlay later
        // reads "+3".
        shownCount = isShowAll ? size : Math.min(size, MAX_COUNT);
        // One image gets a single column, two or four images get two columns, and everything else
        // gets three.
        columns = shownCount == 1 ? 1 : (shownCount == 4 || shownCount == 2 ? 2 : 3);
        for (int i = 0; i < shownCount; i++) {
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0xFFEEEEEE);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicture(position);
                }
            });
            addView(iv);
            // The thumbnail url is used for display; bigUrl is only used by openPicture.
            ImageLoader.getInstance().displayImage(urlList.get(i).getUrl(), iv);
        }
        if (size > shownCount) {
            moreText = new TextView(getContext());
            moreText.setText("+" + (size - shownCount));
            moreText.setTextColor(Color.WHITE);
            moreText.setTextSize(20);
            moreText.setGravity(Gravity.CENTER);
            moreText.setBackgroundColor(0x66000000);
            // Because the overlay is not clickable, taps fall through to the ninth image beneath
            // it, which opens the viewer at that position.
            moreText.setClickable(false);
            addView(moreText);
        }
        requestLayout();
    }

    private void openPicture(int position) {
        String[] arr = new String[urlList.size()];
        for (int i = 0; i < arr.length; i++) {
            Image image = urlList.get(i);
            // When bigUrl is null, the viewer falls back to the thumbnail url.
            arr[i] = image.getBigUrl() != null ? image.getBigUrl() : image.getUrl();
        }
        // 全屏看图页 util.ProductPictureFullscreen (按类名启动)
        Intent intent = new Intent();
        intent.setClassName(getContext(), "com.ixnetix.master.util.ProductPictureFullscreen");
        intent.putExtra("pictureArr", arr);
        intent.putExtra("position", position);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private int cellSize(int width) {
        // A single image gets two thirds of the width. Every other count uses a third of the width
        // minus two gaps, even with two columns: for 300px and a spacing of 8, that is (300-16)/3
        // = 94.
        if (shownCount == 1) return width * 2 / 3;
        return (width - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (shownCount == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Rows are rounded up, so 5 images in 3 columns take 2 rows; with 94px cells and 8px
        // spacing, the height is 2*94 + 8 = 196 plus padding.
        int rows = (shownCount + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        // Every child is measured at the cell size, the overlay included.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (shownCount == 0) return;
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < shownCount; i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
        if (moreText != null) {
            // The overlay takes the exact bounds of the last shown image.
            View last = getChildAt(shownCount - 1);
            moreText.layout(last.getLeft(), last.getTop(), last.getRight(), last.getBottom());
        }
    }
}
