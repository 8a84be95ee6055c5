/*
 * Activity that shows a string array of pictures full screen in a swipeable pager, starting at the
 * page named in the intent extras, and reports the page on screen when it closes.
 */
package com.ixnetix.master.util;

import android.content.Intent;
import android.view.View;

import com.ixnetix.master.R;
import com.ixnetix.master.adapter.ProductPictureFullscreenAdapter;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.lib.viewpagerindictor.UnderlinePageIndicator;
import com.ixnetix.master.view.HackyViewPager;

public class ProductPictureFullscreen extends BaseActivity {

	private String[] images;
	private int currentPosition;
	private HackyViewPager fullscreenPicture;
	private UnderlinePageIndicator indicator;
	
	@Override
	protected void initView() {
		fullscreenPicture = findViewById(R.id.pictureFullscreen);
		indicator = findViewById(R.id.indicator);
		HideTitleBar();
	}

	@Override
	protected void initData() {
		// A missing "pictureArr" leaves images null, so refreshData sets no adapter; a missing
		// "position" starts at page 0.
		images = getIntent().getStringArrayExtra("pictureArr");	
 		currentPosition = getIntent().getIntExtra("position", 0);
		refreshData(0);
	}
	
	@Override
	protected void initListener() {
	}
	@Override
	protected int getContentView() {
		return R.layout.picture_fullscreen;
	}
	protected void refreshData(int idx) {
		if (images != null) {
			// Uses the pager found in initView, so initView must run first.
			ProductPictureFullscreenAdapter pagerAdapter = new ProductPictureFullscreenAdapter(ctx, getIntent().getStringExtra("URL"), images);
			fullscreenPicture.setAdapter(pagerAdapter);
			fullscreenPicture.setCurrentItem(currentPosition, false);
			// A single picture gets no indicator, and its visibility stays as the layout sets it.
			if (images.length > 1) {
				indicator.setVisibility(View.VISIBLE);
				indicator.setViewPager(fullscreenPicture);
				indicator.setCurrentItem(currentPosition);
			}
		}
	}

	@Override
	public void finish() {
		Intent i = new Intent();
		// The result is set before super.finish so the caller receives the last page shown; the
		// zero transitions then drop the exit animation.
		i.putExtra("currentExitPosition", fullscreenPicture.getCurrentItem());
		setResult(RESULT_OK, i);
		
		super.finish();
		overridePendingTransition(0,0);
	}
}
