// Stand-in for the QQ open SDK (com.tencent.tauth): Tencent. There is no QQ host here: shareToQQ
// hands the bundle's title, summary and link to the system share sheet (ACTION_SEND chooser) and
// the outcome comes back through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * shareToQQ 以请求码 10103 打开系统分享选择器；调用方在 onActivityResult 中把 10103/10104 转给
 * onActivityResultData：RESULT_OK 回调 onComplete，其它结果回调 onCancel；无法打开分享时立即 onError。
 */
public class Tencent {

    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private Tencent() {
    }

    /** 没有 QQ 宿主，appId 与 context 不需要保存。 */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * 读取 params 中的 "title"、"summary"、"targetUrl"（"appName" 作为选择器标题的一部分），发起系统分享。
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String title = params == null ? null : params.getString("title");
        String summary = params == null ? null : params.getString("summary");
        String targetUrl = params == null ? null : params.getString("targetUrl");
        String appName = params == null ? null : params.getString("appName");

        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, summary, targetUrl}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, TextUtils.isEmpty(appName) ? "分享" : "分享 - " + appName);
        try {
            activity.startActivityForResult(chooser, REQUEST_QQ_SHARE);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-1, "没有可用的分享应用", e.toString()));
            }
        }
    }

    /**
     * 处理分享的返回结果；requestCode 不是 10103/10104 时返回 false 且不回调。
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_OK) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException ignored) {
            }
            listener.onComplete(response);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
