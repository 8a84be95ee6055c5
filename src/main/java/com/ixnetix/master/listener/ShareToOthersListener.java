/*
 * Single-method callback that receives a list position when a share is confirmed.
 */
package com.ixnetix.master.listener;

public interface ShareToOthersListener {
    public void onConfirm(int position);//确定分享朋友圈
}
