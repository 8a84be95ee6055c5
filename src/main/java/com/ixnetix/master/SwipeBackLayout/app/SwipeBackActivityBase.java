/*
 * Contract for an activity that exposes its swipe-back layout, turns the swipe gesture on or off,
 * and finishes by scrolling away.
 */
package com.ixnetix.master.SwipeBackLayout.app;

import com.ixnetix.master.SwipeBackLayout.SwipeBackLayout;

public interface SwipeBackActivityBase {
	/**
	 * @return swipeBackLayout
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * finish
	 */
	public abstract void scrollToFinishActivity();

}
