/*
 * Receives callbacks from the WeChat SDK: each incoming intent is passed to the shared API object,
 * which calls back onReq or onResp, and both callbacks close the activity.
 */
package com.rendazo.recycle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Shared static handle; it must be assigned before this activity starts, because both intent
     * handlers dereference it.
     */
    public static IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXEntryActivity", "onCreate");
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("WXEntryActivity", "onNewIntent");
        // Replaces the stored intent so later getIntent calls return this newest one rather than
        // the launch intent.
        this.setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("WXEntryActivity", "onReq");
        this.finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("WXEntryActivity", "onResp");
        // Only mini-program launch responses are inspected, which is what makes the cast to the
        // launch response type valid.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extraData = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            if (extraData.equals("success")) {
            } else if (extraData.equals("fail")) {
            }
        }

        // Runs for every response type, so the activity closes as soon as any result arrives.
        this.finish();
    }
}
