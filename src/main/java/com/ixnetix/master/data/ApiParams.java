package com.ixnetix.master.data;

import com.loopj.android.http.RequestParams;

/**
 * 参数列表
 */
@SuppressWarnings("serial")
public class ApiParams extends RequestParams {
}
