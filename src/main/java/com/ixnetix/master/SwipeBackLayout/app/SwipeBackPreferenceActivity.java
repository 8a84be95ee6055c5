/*
 * A preference screen that hands its swipe-back behaviour to a helper created in onCreate. The
 * helper must exist before onPostCreate and every layout call, because each of those reads
 * mHelper. View lookups that miss the normal hierarchy fall back to the helper.
 */
package com.ixnetix.master.SwipeBackLayout.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.ixnetix.master.SwipeBackLayout.SwipeBackLayout;

/**
 * Preference
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity implements
		SwipeBackActivityBase {
	private SwipeBackActivityHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
		// The swipe gesture starts disabled; callers turn it on with setSwipeBackEnable.
		setSwipeBackEnable(false);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// mHelper is still null while super.onCreate runs, so a lookup made then returns the plain
		// result.
		if (v == null && mHelper != null)
			return mHelper.findViewById(id);
		return v;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}
}
