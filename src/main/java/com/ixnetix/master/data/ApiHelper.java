/*
 * Runs server calls for screens through HttpUtil and hands each outcome to an ApiCallBack. Each of
 * get, post and uploadFile first checks connectivity; when offline, the callback gets a
 * NETWORK_TROBLE Result at once and nothing is sent. Otherwise the method builds the address, logs
 * it with the parameters, and passes an anonymous handler. That handler's onSuccess or onFailure
 * stores a Result built from the response body. Its onFinish then removes the progress view if
 * asked, and either posts a LOGIN_OUT event when the body's code is 401 or delivers the Result to
 * the callback. The progress helpers work on the activityContent frame of an Activity, so ctx must
 * be an Activity.
 */
package com.ixnetix.master.data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.util.NetUtil;

import cz.msebera.android.httpclient.Header;

import org.simple.eventbus.EventBus;

/**
 * 接口辅助工具类
 */
public class ApiHelper {

    /**
     * 接口标签
     */
    public static String ITEM = "item/";
    private static final String TAG = "ApiHelper";

    /**
     * 获取Loading显示对象
     */
    private static View getProgressView(Context context) {
        // Inflates a new view with no parent on every call, so each request owns its own instance
        // and dismissing it touches only that request's view.
        return View.inflate(context, R.layout.activity_custom_loding_dialog_layout, null);
    }

    /**
     * 显示ProgressView
     */
    private static void ShowProgressView(Context context, View view) {
        // Casts ctx to Activity, so passing any other Context throws ClassCastException.
        FrameLayout decorView = ((Activity) context).getWindow().getDecorView()
                .findViewById(R.id.activityContent);
        decorView.addView(view);
    }

    /**
     * 销毁ProgressView
     */
    private static void DissProgressView(Context context, View view) {
        // Uses the same cast as the show helper; if the frame or the view is null, nothing is
        // removed and no error is raised.
        FrameLayout decorView = ((Activity) context).getWindow().getDecorView()
                .findViewById(R.id.activityContent);
        if (view != null) {
            if (decorView != null)
                decorView.removeView(view);
        }
    }

    /**
     * Get方式调用接口
     *
     * @param ctx            上下文
     * @param pageKey        页面标识
     * @param params         请求参数
     * @param Url            请求Url
     * @param isShowProgress 是否显示loading
     * @param callBack       回调
     */
    public static void get(final Context ctx, String pageKey, String table, final ApiParams params, final String Url, final boolean isShowProgress, final ApiCallBack callBack) {
        // When offline, the callback runs on the caller's thread before get returns, and no
        // progress view is created.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            Result result = new Result(ResultCode.NETWORK_TROBLE, "网络未连接");
            if (callBack != null) {
                callBack.receive(result);
            }
            return;
        }
        // Held final so that the handler's onFinish removes this same instance later.
        final View progressView = getProgressView(ctx);
        // For Url "item/list" this is ServerAddress + "item/list", while the path passed on below
        // for signing is "/item/list".
        String InterfacePath = Constants.ServerAddress + Url;
        MLog.e(TAG, "Url:\n" + InterfacePath);
        // params must not be null, because toString is called on it here before any request is
        // made.
        MLog.e(TAG, "参数:\n" + params.toString());

        HttpUtil.get(ctx, pageKey, InterfacePath, "/" + Url, params, new AsyncHttpResponseHandler() {
            // Each handler has its own result; if neither onSuccess nor onFailure set it, onFinish
            // delivers nothing.
            private Result result;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Decodes the body with the platform default charset; unlike onFailure, a null
                // body is not caught here.
                String data = new String(response);
                MLog.e(TAG, "成功返回:" + data);
                result = new Result(ResultCode.RESULT_OK, data);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                // A failed call may carry no body, in which case new String(null) throws; the
                // catch turns that into a fixed message. The status code and error are not kept in
                // the Result.
                try {
                    MLog.e(TAG, "失败返回:" + new String(response));
                    result = new Result(ResultCode.RESULT_FAILED, new String(response));
                } catch (Exception e) {
                    result = new Result(ResultCode.RESULT_FAILED, "获取数据有问题");
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after either onSuccess or onFailure, so dismissal and delivery
                // happen in one place for both outcomes.
                super.onFinish();
                if (isShowProgress) {
                    DissProgressView(ctx, progressView);
                }
                // getDataCode re-parses the stored body, whether it was OK or FAILED. For
                // {"code":401,...} it returns "401", so LOGIN_OUT is posted and the callback is
                // not called. A body that is not JSON gives "" and is delivered normally.
                if (callBack != null && result != null)
                    if (result.getDataCode().equals("401")) {
                        // Posts an empty Object under the tag "LOGIN_OUT"; any subscriber
                        // registered for that tag reacts to it.
                        EventBus.getDefault().post(new Object(), "LOGIN_OUT");
                    } else
                        callBack.receive(result);
            }

        });
    }

    /**
     * Post方式调用接口
     *
     * @param ctx            上下文
     * @param params         请求参数
     * @param Url            请求Url
     * @param isShowProgress 是否显示loading
     * @param callBack       回调
     */
    public static void post(final Context ctx, String pageKey, String table, final ApiParams params, final String Url, final boolean isShowProgress, final ApiCallBack callBack) {
        // Same offline rule as get: the callback runs synchronously and the method returns without
        // sending anything.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            Result result = new Result(ResultCode.NETWORK_TROBLE, "网络未连接");
            if (callBack != null) {
                callBack.receive(result);
            }
            return;
        }
        final View progressView = getProgressView(ctx);
        String InterfacePath = Constants.ServerAddress + Url;
        MLog.e(TAG, "Url:\n" + InterfacePath);
        MLog.e(TAG, "参数:\n" + params.toString());

        // This HttpUtil.post variant refreshes the shared device and session headers but adds no
        // per-request Client-*, Page-Key or Data-Signature headers.
        HttpUtil.post(ctx, InterfacePath, params, new AsyncHttpResponseHandler() {
            private Result result;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String data = new String(response);
                // The log line appends Url directly after the body, with no separator.
                MLog.e(TAG, "成功返回:" + data+Url);
                result = new Result(ResultCode.RESULT_OK, data);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                try {
                    MLog.e(TAG, "失败返回:" + new String(response));
                    // On failure the raw body becomes the Result data, so callers can still read
                    // its code or message fields.
                    result = new Result(ResultCode.RESULT_FAILED, new String(response));
                } catch (Exception e) {
                    result = new Result(ResultCode.RESULT_FAILED, "获取数据有问题");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowProgress) {
                    DissProgressView(ctx, progressView);
                }
                // Same 401 rule as get: a body code of "401" raises LOGIN_OUT in place of the
                // callback.
                if (callBack != null && result != null) {
                    if (result.getDataCode().equals("401")) {
                        EventBus.getDefault().post(new Object(), "LOGIN_OUT");
                    } else
                        callBack.receive(result);
                }
            }
        });
    }


    /**
     * 上传图片
     *
     * @param ctx            上下文
     * @param url            上传地址
     * @param params         请求参数
     * @param isShowProgress 是否显示loading
     * @param callBack       回调
     */
    public static void uploadFile(final Context ctx, final String url, RequestParams params, final boolean isShowProgress, final ApiCallBack callBack) {
        // Same offline short-circuit as get and post.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            Result result = new Result(ResultCode.NETWORK_TROBLE, "网络未连接");
            if (callBack != null) {
                callBack.receive(result);
            }
            return;
        }
        final View progressView = getProgressView(ctx);
        // url is used as given, with no ServerAddress prefix, plus a trailing "?"; for url "a/b"
        // the request goes to "a/b?" and the path passed along is "/a/b".
        String InterfacePath = url + "?";
        InterfacePath.trim();
        MLog.e(TAG, "调用接口 #" + url + "# 全路径:\r\n" + InterfacePath + params.toString());
        // This HttpUtil.post variant only applies the proxy setting. Device and session headers
        // left on the shared client by earlier get or post calls are still sent.
        HttpUtil.post(ctx, InterfacePath, "/" + url, params, new AsyncHttpResponseHandler() {
            private Result result;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Any exception while decoding the body becomes RESULT_FAILED with a fixed text,
                // so the callback still gets a Result.
                try {
                    String data = new String(response);
                    MLog.e(TAG, "上传图片成功返回 #" + url + "# 返回:\r\n" + data);
                    result = new Result(ResultCode.RESULT_OK, data);
                } catch (Exception e) {
                    result = new Result(ResultCode.RESULT_FAILED, "异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                // The server body is dropped on failure, and the callback sees only a fixed retry
                // message.
                MLog.e(TAG, "上传图片失败返回" + url + "# 返回:\r\n" + error.getMessage());
                result = new Result(ResultCode.RESULT_FAILED, "上传图片失败,请重新上传");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowProgress) {
                    DissProgressView(ctx, progressView);
                }
                // Same 401 rule as the other methods, applied to the upload response body.
                if (callBack != null && result != null)
                    if (result.getDataCode().equals("401")) {
                        EventBus.getDefault().post(new Object(), "LOGIN_OUT");
                    } else
                        callBack.receive(result);
            }
        });
    }
}
