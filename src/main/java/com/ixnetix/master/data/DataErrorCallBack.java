package com.ixnetix.master.data;

/**
 * 重新加载回调
 */
public interface DataErrorCallBack {

    /**
     * 重新加载
     */
    void onRetry();

}
