package com.ixnetix.master.netWork;

/**
 * 类描述：接受网络回调接口
 * @ClassName: NetCallBack
 */
public interface NetCallBack<T extends NetResult> {
	
	 /**
	 * @param result 返回结果
	 */
	public void receive(T result);

}
