/*
 * Callbacks that WXShare uses to report a share's outcome to its caller.
 */
package com.ixnetix.master.wxapi;

/**
 * 微信分享结果
 */
public interface OnResponseListener {
    void onSuccess();

    void onCancel();

    void onFail(String message);
}
