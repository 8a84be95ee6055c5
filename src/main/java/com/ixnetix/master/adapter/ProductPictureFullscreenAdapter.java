/*
 * Shows product pictures full screen, one per page of a PagerAdapter. Each page is inflated with a
 * PhotoView that loads ImageURL plus the page's entry from images through ImageLoader, while a
 * PercentProgressBar shows progress. The page view itself is the key object, and a single tap on
 * any picture finishes the hosting ProductPictureFullscreen.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnetix.master.R;
import com.ixnetix.master.lib.photoview.PhotoView;
import com.ixnetix.master.util.DisplayUtil;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.util.ProductPictureFullscreen;
import com.ixnetix.master.view.PercentProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ProductPictureFullscreenAdapter extends PagerAdapter implements View.OnClickListener {
    private String[] images;
    private Context ctx;
    /**
     * This prefix is joined in front of every entry of images. A null value is treated as an empty
     * prefix.
     */
    private String ImageURL;
    /**
     * The scale type is applied to each page as it is instantiated. It is FIT_CENTER unless
     * setPictureDisplayType replaces it.
     */
    private ImageView.ScaleType showType = ImageView.ScaleType.FIT_CENTER;

    public ProductPictureFullscreenAdapter(Context ctx, String ImageURL, String[] images) {
        this.ctx = ctx;
        this.ImageURL = ImageURL;
        this.images = images;
    }

    /**
     * Only pages instantiated after this call use the new scale type. Pages that already exist
     * keep theirs.
     */
    public void setPictureDisplayType(ImageView.ScaleType showType) {
        this.showType = showType;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return images.length;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final View view = LayoutInflater.from(ctx).inflate(R.layout.productdetail_activity_fullscreen_picture_item, container, false);
        final PhotoView imageView = view.findViewById(R.id.imageView);
        imageView.setScaleType(showType);
        final PercentProgressBar loadImage = view.findViewById(R.id.loadImage);
        imageView.setOnSingleClickListener(this);
        // For example, prefix "p/" with images[position] "a.jpg" gives the URI "p/a.jpg". With a
        // null prefix, the entry is used as it is.
        ImageLoader.getInstance().displayImage(((ImageURL == null ? "" : ImageURL) + images[position]), imageView, DisplayUtil.getDisplayImageOptions(R.drawable.transparent), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadImage.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadImage.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The progress bar is shown when loading starts and hidden on completion or failure.
                loadImage.setVisibility(View.VISIBLE);
            }

        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // The value is rounded to the nearest whole percent. For example, current 512 of
                // total 2048 gives 0.25 * 100 = 25.
                int percent = (int) Math.round(current * 1.0 / total * 1.0 * 100);
                MLog.e("图片加载进度", percent + "%");
                loadImage.setProgress(percent);
            }
        });

        // The page is inserted at index 0 of the container, and the same view is returned, so it
        // is the object later handed to destroyItem and isViewFromObject.
        container.addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    /**
     * ctx must be a ProductPictureFullscreen. Any other Context makes this cast throw
     * ClassCastException when a picture is tapped.
     */
    @Override
    public void onClick(View v) {
        ((ProductPictureFullscreen) ctx).finish();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Returning null here, together with the empty restoreState, means no paging state is kept
     * across saves.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
