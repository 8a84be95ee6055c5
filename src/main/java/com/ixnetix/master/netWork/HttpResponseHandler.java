/*
 * Turns a JSON reply from the async HTTP library into an instance of the caller's NetResult
 * subclass and hands it to a NetCallBack. An HTTP 200 reply is split on the body's own code field:
 * success gets the parsed data, and failure gets an error code and message. Transport failures get
 * a fresh failed instance. HttpUtils builds one handler per request, so the result field holds
 * only that request's outcome.
 */
package com.ixnetix.master.netWork;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class HttpResponseHandler<T extends NetResult> extends JsonHttpResponseHandler
{
	Class<? extends NetResult> netResultClass;
	NetCallBack callBack;
	/**
	 * Filled by whichever callback runs; if instantiation fails it stays null and callBack is not
	 * called.
	 */
	T result = null;
	
	public HttpResponseHandler(Class<? extends NetResult> netResultClass,NetCallBack callBack)
	{
		this.netResultClass = netResultClass;
		this.callBack = callBack;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
						  JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		// Other 2xx statuses reach no callback at all.
		if (statusCode == 200)
		{
			try
			{

				// Success needs a numeric body code of exactly 200; a missing or different code
				// goes to the failure branch.
				if(response.has("code") && response.getInt("code")==200){
					if (response.has("data")) {
						// Array, string or number data leaves result null here, so it becomes an
						// empty instance below. With no data key, the whole body is parsed
						// instead: for example, {"code":200,"name":"x"} maps name onto the class.
						if (response.get("data") instanceof JSONObject) {
							result = (T) JSON.parseObject(response.getString("data"),netResultClass);
						}
					} else {
						result = (T) JSON.parseObject(response.toString(),netResultClass);
					}

					if (result == null)
					{
						// newInstance needs a public no-argument constructor on the result class.
						result = (T) netResultClass.newInstance();
					}
					if (result instanceof NetResult)
					{
						// The raw data text is also stored (null when the key is absent), which
						// keeps array or scalar data available as text.
						result.setData(response.optString("data", null));
					}
					result.setSuccess(true);
				}else { // 执行失败
					if (result == null)
					{
						result = (T) netResultClass.newInstance();
					}
					result.setSuccess(false);
					if (response.has("code"))
					{
						int errorCode = response.getInt("code");
						// A 401 fires LOGIN_OUT and sets a fixed message but no error code.
						if (errorCode == 401){ //登录过期
							// 登录过期，退出登录
							EventBus.getDefault().post(new Object(), "LOGIN_OUT");
							result.setErrorMessage("登录超时");
						}else {
							result.setErrorCode(errorCode);
							// A message key wins, falling back to the whole body when it is empty;
							// msg is tried only without a message key, with the same fallback.
							if (response.has("message")) {
								if (TextUtils.isEmpty(response.getString("message"))) {
									result.setErrorMessage(response.toString());
								} else {
									result.setErrorMessage(response.getString("message"));
								}
							} else {
								if (TextUtils.isEmpty(response.optString("msg"))) {
									result.setErrorMessage(response.toString());
								} else {
									result.setErrorMessage(response.getString("msg"));
								}
							}
						}
					}
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (result != null)
			{
				callBack.receive(result);
			}
		}
	}
	/**
	 * A top-level JSON array reply never reaches callBack.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
                          JSONArray response) {
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
		try {
			// Any earlier result is replaced, so the callback gets a fresh failed instance with a
			// fixed message whatever the status or body.
			result = (T) netResultClass.newInstance();
			result.setErrorMessage("数据请求失败");
			result.setSuccess(false);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (result != null)
		{
			callBack.receive(result);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  String responseString, Throwable throwable) {
		// A body that is not JSON (a text or HTML error page) gets the same failure as above.
		onFailure(statusCode, headers, throwable, (JSONObject) null);
	}
}
