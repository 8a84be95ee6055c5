/*
 * String keys naming app-wide events such as logout, network reconnect and list or info refreshes;
 * each value equals its constant name, so keys stay distinct as long as the names do.
 */
package com.ixnetix.master.util;

public class SubcriberConfig {
	public static final String LOGIN_OUT = "LOGIN_OUT";
	public static final String SEND_CUSTOMER_INFO = "SEND_CUSTOMER_INFO";//发送订单状态修改后返回的信息
	public static final String NET_RE_CONENECT = "NET_RE_CONENECT";
	public static final String CHANGE_HEADER = "CHANGE_HEADER";//修改昵称 如果在个人设置页面 侧滑到其他页面后 应该自动同步显示
	public static final String CHANGE_STORE = "CHANGE_STORE";//修改店铺名称 如果在个人设置页面 侧滑到其他页面后 应该自动同步显示

	public static final String REFRESH_SERVICE_FILE = "REFRESH_SERVICE_FILE";
	public static final String REFRESH_CUSTOMER_INFO = "REFRESH_CUSTOMER_INFO";//修改订单信息后 自动刷新
	public static final String REFRESH_RESPONSIBLE_CUSTOMER_LIST = "REFRESH_RESPONSIBLE_CUSTOMER_LIST";//修改订单后 自动刷新
}
