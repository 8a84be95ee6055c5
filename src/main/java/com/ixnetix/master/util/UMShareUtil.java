/*
 * Keeps the context and share data given to the constructor, which stores both before calling
 * init.
 */
package com.ixnetix.master.util;

import android.content.Context;

import com.ixnetix.master.bean.ShareBean;

public class UMShareUtil {

	private Context ctx;
	private ShareBean shareBean;

	public UMShareUtil(Context ctx, ShareBean shareBean) {
		this.ctx = ctx;
		this.shareBean = shareBean;
		init();
	}

	private void init() {
	}

	public void openShareMenu(){

	}
}
