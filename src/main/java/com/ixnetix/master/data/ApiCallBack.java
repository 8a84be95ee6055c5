/*
 * Receives the Result of each ApiHelper request, success, failure or offline.
 */
package com.ixnetix.master.data;

/**
 * 接口请求的回调方法
 */
public interface ApiCallBack {
    void receive(Result result);
}
