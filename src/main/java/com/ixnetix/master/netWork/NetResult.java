package com.ixnetix.master.netWork;

import java.io.Serializable;

/**
 * 网络请求结果: the base of every beanRes.
 * HttpResponseHandler creates it (newInstance or fastjson from the body's data object), then sets
 * the raw data text and the success flag; on a failure it sets the error code and message.
 * Serializable, so a Res (e.g. CustomerMemberInfoRes) can travel in an Intent.
 */
public class NetResult implements Serializable {
    /** false until HttpResponseHandler has seen code 200 */
    private boolean success;
    private int errorCode;
    private String errorMessage;
    /** raw text of the body's "data" (object, array or string) */
    private String data;

    public NetResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
