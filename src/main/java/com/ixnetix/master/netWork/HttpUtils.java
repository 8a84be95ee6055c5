/*
 * Shared network entry point: one AsyncHttpClient with a 20 second timeout and a TLS socket
 * factory, used by three request methods. Each method wraps the caller's callback in a new
 * HttpResponseHandler. post stores device and login headers on the client itself, while get builds
 * per-request headers including an MD5 request signature. Headers and a proxy set on the client
 * persist into every later request, including ones made through getClient().
 */
package com.ixnetix.master.netWork;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.util.DeviceUtil;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.util.User;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class HttpUtils
{
	/**
	 * Static, so each HttpUtils construction replaces it for every user of the singleton.
	 */
	private static AsyncHttpClient client;    //实例话对象  
	private static HttpUtils httpUtil = null;//创建一个本身的对象  
	/**
	 * Prefix hashed into every get signature; changing it changes every Data-Signature value.
	 */
	public static String Token = "YOUR_SIGNING_TOKEN";
	public static synchronized HttpUtils getInstance() {//加上synchronized解决线程执行问题,单例模式加线程同步问题
		if (httpUtil == null) {
			httpUtil = new HttpUtils();
		}
		return httpUtil;
	}

	public HttpUtils()
	{
		client = new AsyncHttpClient();
		KeyStore keyStore;
		try {
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);

			// The empty keystore satisfies the superclass constructor; the overridden createSocket
			// methods use the TLS context instead.
			SSLSocketFactory sf = new SSLSocketFactoryEx(keyStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			client.setSSLSocketFactory(sf);

		} catch (Exception e) {
			// After any failure here, the client keeps the library's default socket factory and
			// requests still proceed.
			e.printStackTrace();
		}
		// 20000 ms, i.e. 20 seconds.
		client.setTimeout(20000);
	}

	public void postBase(Context ctx, String uri,
                         RequestParams params, Class<? extends NetResult> netResult,
                         NetCallBack callBack)
	{
		// Here uri is the full address, and only headers already on the shared client are sent.
		client.post(ctx, uri, params, new HttpResponseHandler(netResult, callBack));
	}

	public void post(final Context ctx, final String uri,
                     RequestParams params, Class<? extends NetResult> netResult,
                     NetCallBack callBack)
	{
		// addHeader sets these on the shared client, so they also go out with later requests from
		// any caller; an empty stored sid or token (logged out) takes its header off.
		client.addHeader("deviceId",DeviceUtil.getUUID(ctx));
		client.addHeader("deviceType","android");
		SPUtil userInfo = new SPUtil(ctx, "user_info", Context.MODE_MULTI_PROCESS);
		if(!TextUtils.isEmpty(userInfo.getValue("sid"))){
			client.addHeader("sid",userInfo.getValue("sid"));
		}else {
			client.removeHeader("sid");
		}
		if(!TextUtils.isEmpty(userInfo.getValue("token"))){
			client.addHeader("token",userInfo.getValue("token"));
		}else {
			client.removeHeader("token");
		}
		// uri is appended with no separator, so it must fit how the server address ends.
		final String URL = Constants.ServerAddress + uri;
		client.post(ctx,URL,params, new HttpResponseHandler(netResult, callBack));
	}

	public void get(final Context ctx, final String uri,
                    RequestParams params, Class<? extends NetResult> netResult,
                    NetCallBack callBack)
	{
		final String URL = Constants.ServerAddress + uri;
		// The signed path is "/" plus uri: with uri a/b and params x=1, the digest input is Token,
		// then /a/b, then x=1. params must be non-null because its string form is signed.
		String http_query = "/" + uri;

		MLog.e(MLog.DEFAULT_TAG, "=======签名前====="+ http_query + params.toString() + "=====签名结果==="+MyTools.getMD5_32(Token + http_query + params.toString()));
		List<Header> headers = new ArrayList<>();
		headers.add(new BasicHeader("Client-Idcard", DeviceUtil.getUUID(ctx)));
		headers.add(new BasicHeader("Client-System", "android-micro-buy")); // 操作系统信息
		headers.add(new BasicHeader("Client-App-Version", ""+MyTools.getVersionStr(ctx))); //应用版本号
		headers.add(new BasicHeader("Client-Device-Model", android.os.Build.MODEL)); //操作系统设备型号
		headers.add(new BasicHeader("Client-System-Version", ""+android.os.Build.VERSION.SDK_INT)); //操作系统版本号
		headers.add(new BasicHeader("Belong-To-Shop-Id", User.getShopId(ctx))); // 归属商铺ID
		headers.add(new BasicHeader("Data-Signature", MyTools.getMD5_32(Token + http_query + params.toString()))); // 请求数据签名
		// The simple class name of the passed Context, such as the calling activity.
		headers.add(new BasicHeader("Page-Key", ctx.getClass().getSimpleName())); //当前页面唯一值
		// Member headers are added only when the stored id or signature is non-empty.
		if(User.getUserId(ctx)!=null && !User.getUserId(ctx).equals("")){
			headers.add(new BasicHeader("Member-Id", User.getUserId(ctx))); //会员ID
		}
		if(User.getUserSignature(ctx)!=null && !User.getUserSignature(ctx).equals("")){
			headers.add(new BasicHeader("Member-Signature", User.getUserSignature(ctx))); //会员标记
		}

		if (Constants.isOpenSurvery) { //连接代理
			// Set on the shared client and never cleared here, so later post and get calls use the
			// proxy too.
			client.setProxy(Constants.surveryIpAddress, 8888);
		}

		Header[] header = new Header[headers.size()];
		for(int i = 0; i < headers.size(); i++) {
			header[i] = headers.get(i);
		}
		// These headers go only with this request, alongside any headers post left on the client.
		client.get(ctx, URL, header, params, new HttpResponseHandler(netResult, callBack));
	}

	/**
	 * Routes both layered and fresh sockets through a TLS context that uses the platform default
	 * key and trust managers.
	 */
	static class SSLSocketFactoryEx extends SSLSocketFactory
	{
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException
		{
			super(truststore);

			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			// Layers TLS over an existing socket, for example one opened through a proxy.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	/**
	 * Header or proxy changes made through the returned client affect every request.
	 */
	public AsyncHttpClient getClient()
	{
		return client;
	}
}
