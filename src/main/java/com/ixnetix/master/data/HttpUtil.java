/*
 * Sends every app request through one shared AsyncHttpClient, which the static block configures
 * with a TLS socket factory and a timeout. get, postJson and getByBindLogin build a per-request
 * header array of device details, shop id and member identity. These three also add an MD5
 * Data-Signature over Token, the request path and the parameters. get and the four-argument post
 * also refresh headers that persist on the shared client, reading sid and token from the
 * "user_info" preferences. Most senders switch the shared client to a proxy when
 * Constants.isOpenSurvery is set. getExteneral alone uses a separate client.
 */
package com.ixnetix.master.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.util.DeviceUtil;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.util.User;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;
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
import javax.net.ssl.SSLSocket;

/**
 * 数据连接模块
 */
public class HttpUtil {

    /**
     * One client is shared by every request. Headers added with addHeader and the proxy from
     * setProxy stay on it for all later calls, until get or post takes off a sid or token that
     * is no longer stored.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Token is the prefix of every MD5 signature input here, so any assignment to it changes the
     * Data-Signature of all later requests.
     */
    public static String Token = "YOUR_SIGNING_TOKEN";

    static {
        //设置https证书
        try {
            // load(null, null) initialises an empty store; a KeyStore that was never loaded would
            // throw on use in the factory constructor.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
            // This verifier is what createSocket(Socket, String, int, boolean) calls through
            // getHostnameVerifier to check the host.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            client.setSSLSocketFactory(sf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置超时时间
        client.setTimeout(200000);
    }


    /**
     * Get方式访问
     */
    public static void get(final Context context, String pageKey, final String url, String path, RequestParams params, AsyncHttpResponseHandler handler) {
        // The MD5 input is Token + path + params.toString(). For path "/item/list" and params
        // "a=1" it is Token + "/item/list" + "a=1".
        MLog.e(MLog.DEFAULT_TAG, "=======签名前=====" + path + params.toString() + "=====签名结果===" + MyTools.getMD5_32(Token + path + params.toString()));
        // Headers built in this list go only on this one request, as the array passed to
        // client.get.
        List<Header> headerList = new ArrayList();

        headerList.add(new BasicHeader("Client-Idcard", DeviceUtil.getUUID(context)));
        headerList.add(new BasicHeader("Client-System", "android-micro-buy"));
        headerList.add(new BasicHeader("Client-App-Version", "" + MyTools.getVersionStr(context)));
        headerList.add(new BasicHeader("Client-Device-Model", Build.MODEL));
        headerList.add(new BasicHeader("Client-System-Version", "" + Build.VERSION.SDK_INT));
        // Sends the stored shop id with each signed request.
        headerList.add(new BasicHeader("Belong-To-Shop-Id", User.getShopId(context)));
        headerList.add(new BasicHeader("Data-Signature", MyTools.getMD5_32(Token + path + params.toString())));
        headerList.add(new BasicHeader("Page-Key", pageKey));
        // Member-Id is added only when a non-empty user id is stored, so logged-out requests carry
        // no member headers. User.getUserId is read twice here.
        if (User.getUserId(context) != null && !User.getUserId(context).equals(""))
            headerList.add(new BasicHeader("Member-Id", User.getUserId(context)));
        if (User.getUserSignature(context) != null && !User.getUserSignature(context).equals(""))
            headerList.add(new BasicHeader("Member-Signature", User.getUserSignature(context)));
        // Unlike the per-request headers above, these go on the shared client and stay on later
        // requests, including posts and uploads; an empty stored sid or token (logged out) takes
        // its header off.
        client.addHeader("deviceId", DeviceUtil.getUUID(context));
        client.addHeader("deviceType", "android");
        // The same "user_info" preferences file supplies sid and token in post as well.
        SPUtil sp = new SPUtil(context, "user_info", Context.MODE_MULTI_PROCESS);
        putSessionHeader(sp, "sid");
        putSessionHeader(sp, "token");

        // The proxy is set on the shared client on port 8888, and nothing in this class clears it.
        // It therefore also applies to later requests from methods that never set it.
        if (Constants.isOpenSurvery)
            client.setProxy(Constants.surveryIpAddress, 8888);

        // Copied into an array because client.get takes Header[].
        Header[] headers = new Header[headerList.size()];
        for (int i = 0; i < headerList.size(); ++i)
            headers[i] = headerList.get(i);

        client.get(context, url, headers, params, handler);
    }


    /**
     * Puts the stored value of key on the shared client as a header, or takes that header off
     * when nothing is stored (logged out).
     */
    private static void putSessionHeader(SPUtil sp, String key) {
        // TextUtils.isEmpty treats null and "" alike, so either one removes the header.
        if (!TextUtils.isEmpty(sp.getValue(key)))
            client.addHeader(key, sp.getValue(key));
        else
            client.removeHeader(key);
    }


    /**
     * Post方式访问
     */
    public static void post(final Context context, final String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // This post adds no per-request headers or Data-Signature and does not set a proxy; a
        // proxy set by an earlier call still applies.
        client.addHeader("deviceId", DeviceUtil.getUUID(context));
        client.addHeader("deviceType", "android");
        SPUtil sp = new SPUtil(context, "user_info", Context.MODE_MULTI_PROCESS);
        putSessionHeader(sp, "sid");
        putSessionHeader(sp, "token");
        client.post(url, params, handler);
    }


    /**
     * 以Post方式提交JSON数据
     */
    public static void postJson(final Context context, String pageKey, final String url, String path, StringEntity params, JSONObject body, AsyncHttpResponseHandler handler) {
        // The signature covers body.toString(), while params is the entity actually sent. The
        // Data-Signature therefore matches the sent content only if both hold the same JSON.
        MLog.e(MLog.DEFAULT_TAG, "=======签名前=====" + path + body.toString() + "=====签名结果===" + MyTools.getMD5_32(Token + path + body.toString()));
        List<Header> headerList = new ArrayList();

        headerList.add(new BasicHeader("Client-Idcard", DeviceUtil.getUUID(context)));
        headerList.add(new BasicHeader("Client-System", "android-micro-buy"));
        headerList.add(new BasicHeader("Client-App-Version", "" + MyTools.getVersionStr(context)));
        headerList.add(new BasicHeader("Client-Device-Model", Build.MODEL));
        headerList.add(new BasicHeader("Client-System-Version", "" + Build.VERSION.SDK_INT));
        headerList.add(new BasicHeader("Belong-To-Shop-Id", User.getShopId(context)));
        headerList.add(new BasicHeader("Data-Signature", MyTools.getMD5_32(Token + path + body.toString())));
        headerList.add(new BasicHeader("Page-Key", pageKey));
        // Same member-header rule as get: each header is added only when its stored value is
        // non-empty.
        if (User.getUserId(context) != null && !User.getUserId(context).equals(""))
            headerList.add(new BasicHeader("Member-Id", User.getUserId(context)));
        if (User.getUserSignature(context) != null && !User.getUserSignature(context).equals(""))
            headerList.add(new BasicHeader("Member-Signature", User.getUserSignature(context)));


        if (Constants.isOpenSurvery)
            client.setProxy(Constants.surveryIpAddress, 8888);

        Header[] headers = new Header[headerList.size()];
        for (int i = 0; i < headerList.size(); ++i)
            headers[i] = headerList.get(i);


        // Sends params as the entity with content type "application/json". The sid and token
        // headers are not refreshed here, but any left on the shared client by get or post go
        // along.
        client.post(context, url, headers, params, "application/json", handler);

    }


    /**
     * 以指定的会员身份Get方式访问
     */
    public static void getByBindLogin(final Context context, String memberId, String memberSignature, final String url, String path, RequestParams params, AsyncHttpResponseHandler handler) {

        // Member identity comes from the memberId and memberSignature arguments, not the stored
        // user. No Page-Key is sent, and the shared sid and token headers are not refreshed.
        List<Header> headerList = new ArrayList();

        headerList.add(new BasicHeader("Client-Idcard", DeviceUtil.getUUID(context)));
        headerList.add(new BasicHeader("Client-System", "android-micro-buy"));
        headerList.add(new BasicHeader("Client-App-Version", "" + MyTools.getVersionStr(context)));
        headerList.add(new BasicHeader("Client-Device-Model", Build.MODEL));
        headerList.add(new BasicHeader("Client-System-Version", "" + Build.VERSION.SDK_INT));
        headerList.add(new BasicHeader("Belong-To-Shop-Id", User.getShopId(context)));
        // Signed the same way as get: MD5 of Token + path + params.toString().
        headerList.add(new BasicHeader("Data-Signature", MyTools.getMD5_32(Token + path + params.toString())));
        if (memberId != null && !memberId.equals(""))
            headerList.add(new BasicHeader("Member-Id", memberId));
        if (memberSignature != null && !memberSignature.equals(""))
            headerList.add(new BasicHeader("Member-Signature", memberSignature));


        if (Constants.isOpenSurvery)
            client.setProxy(Constants.surveryIpAddress, 8888);

        Header[] headers = new Header[headerList.size()];
        for (int i = 0; i < headerList.size(); ++i)
            headers[i] = headerList.get(i);

        client.get(context, url, headers, params, handler);
    }

    /**
     * 获取外部站点接口
     */
    public static void getExteneral(Context ctx, String Url, String InterfacePath, RequestParams params, AsyncHttpResponseHandler handler) {

        // InterfacePath is not used. A client of its own is used, so the shared client's device
        // and session headers are not sent to the outside site.
        new AsyncHttpClient().get(ctx, Url, params, handler);
    }


    /**
     * Post方式访问
     */
    public static void post(final Context context, final String url, String path, RequestParams params, AsyncHttpResponseHandler handler) {
        // Sends nothing from path. Only the proxy setting is applied, plus whatever headers are
        // already on the shared client.
        if (Constants.isOpenSurvery)
            client.setProxy(Constants.surveryIpAddress, 8888);
        client.post(url, params, handler);
    }

    /**
     * 上传图片
     */
    public static void postImage(final Context context, final String url, String path, RequestParams params, AsyncHttpResponseHandler handler) {

        // The signature is computed only for this log line; the request itself carries no
        // Data-Signature header.
        MLog.e("signsdgsdf", "=======签名前=====" + path + params.toString() + "=====签名结果===" + MyTools.getMD5_32(Token + path + params.toString()));
        client.post(url, params, handler);
    }

    /**
     * Returns the shared instance itself, so headers or settings changed through it affect every
     * later request from this class.
     */
    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * Sockets come from sslContext rather than the superclass. The empty trust store given to the
     * constructor is only the superclass's argument, not what sslContext checks certificates
     * against.
     */
    static class SSLSocketFactoryEx extends SSLSocketFactory {

        /**
         * Created as the field initialiser, which runs before the constructor body; getInstance
         * can throw NoSuchAlgorithmException, which the constructor declares.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            // Wraps an already-connected socket in TLS, then checks the host against the peer's
            // certificate; verify throws if they do not match, so the socket is never returned.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket from the same context; the library connects it later.
            return sslContext.getSocketFactory().createSocket();
        }
    }

}
