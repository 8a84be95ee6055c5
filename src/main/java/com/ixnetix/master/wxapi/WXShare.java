/*
 * Sends a web-page link to a WeChat chat or to the timeline and routes the result back to one
 * listener. A share call checks that WeChat is installed, builds a SendMessageToWX request and
 * hands it to the SDK; a failed check or a rejected send calls onFail at once. A result that
 * arrives later reaches the receiver through the local broadcast WXEntryActivity sends, but only
 * between register() and unregister(), and only if a listener is set by then.
 */
package com.ixnetix.master.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ixnetix.master.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享（好友 / 朋友圈），网页链接形式。
 * WeChat reports the result to WXEntryActivity, which broadcasts it; register() (in onStart) listens for it and
 * hands it to the OnResponseListener. Every share ends in exactly one callback, also when WeChat is missing.
 */
public class WXShare {
    /**
     * 微信开放平台的 AppID
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Action and extra keys shared with WXEntryActivity; both sides must use the same strings or
     * the result never reaches the receiver.
     */
    public static final String ACTION_SHARE_RESPONSE = "com.ixnetix.master.wxapi.SHARE_RESPONSE";
    public static final String EXTRA_ERR_CODE = "errCode";
    public static final String EXTRA_ERR_STR = "errStr";

    private final Context context;
    private final IWXAPI api;
    private OnResponseListener listener;
    /**
     * Keeps register() from adding the receiver twice and unregister() from removing one that was
     * never added.
     */
    private boolean registered = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (listener == null) return;
            // A broadcast without the code counts as ERR_COMM, so it ends in onFail.
            int code = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            if (code == BaseResp.ErrCode.ERR_OK) {
                listener.onSuccess();
            } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel();
            } else {
                String msg = intent.getStringExtra(EXTRA_ERR_STR);
                // A missing or empty error text is replaced by the generic failure string.
                listener.onFail(msg == null || msg.length() == 0 ? context.getString(R.string.fw_wx_share_failed) : msg);
            }
        }
    };

    public WXShare(Context context) {
        // The application context is kept when there is one, so the instance does not hold on to
        // the caller's Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * 开始接收分享结果（重复调用无副作用）
     */
    public void register() {
        if (!registered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
            registered = true;
        }
    }

    /**
     * 停止接收（没注册过也可以调用）
     */
    public void unregister() {
        if (registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * 分享给微信好友
     */
    public void shareToFriend(String title, String description, String url) {
        share(title, description, url, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到朋友圈
     */
    public void shareToFriendCircle(String title, String description, String url) {
        share(title, description, url, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(String title, String description, String url, int scene) {
        if (!api.isWXAppInstalled()) {
            if (listener != null) listener.onFail(context.getString(R.string.fw_wx_not_installed));
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond count makes each request's transaction string differ from those
        // of earlier requests.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // A true return only means the SDK passed the request on; the outcome then comes through
        // the broadcast.
        if (!api.sendReq(req) && listener != null) {
            listener.onFail(context.getString(R.string.fw_wx_share_failed));
        }
    }
}
