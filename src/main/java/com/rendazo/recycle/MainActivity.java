/*
 * Hosts the Flutter app: it registers the generated plugins, opens a method channel with a handler
 * that does nothing, and creates the WeChat API object that it shares through a static field. It
 * also sets the recents-screen label on newer Android versions, then pauses startup for three
 * seconds.
 */
package com.rendazo.recycle;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;

import com.rendazo.recycle.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yongcai.qiaodangjiaservice.R;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "samples.flutter.dev/battery")
                .setMethodCallHandler((call, result) ->{
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object lives in a static field of WXEntryActivity, so it exists only once this
        // activity's onCreate has run.
        WXEntryActivity.wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        // The TaskDescription constructor that takes an icon resource id needs API 28, which is
        // the first level above O_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            setTaskDescription(new ActivityManager.TaskDescription("阿姨直聘服务端",
                    R.mipmap.ic_launcher, 0));
        }
        try {
            // This runs on the UI thread, so the first frame appears three seconds later.
            Thread.sleep(3000);//延迟3秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
