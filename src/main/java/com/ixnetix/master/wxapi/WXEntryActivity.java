/*
 * Receives WeChat's callback intents, turns a share response into a local broadcast carrying the
 * error code and text, and closes itself. A new launch and a reused instance both pass their
 * intent through handle, which finishes the screen when the SDK does not take the intent or
 * throws.
 */
package com.ixnetix.master.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页（微信 SDK 要求的包名和类名）：把分享结果转给 WXShare，然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXShare.APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            // When the SDK accepts the intent it calls onReq or onResp here, and each of those
            // finishes the screen.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent result = new Intent(WXShare.ACTION_SHARE_RESPONSE);
        result.putExtra(WXShare.EXTRA_ERR_CODE, resp.errCode);
        result.putExtra(WXShare.EXTRA_ERR_STR, resp.errStr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}
