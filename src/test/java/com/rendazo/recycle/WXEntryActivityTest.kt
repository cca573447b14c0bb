/*
 * Checks that WXEntryActivity handles a WeChat open SDK response and finishes, whether the intent
 * arrives at creation or later through newIntent. An intent without the SDK's fields leaves the
 * activity open.
 */
package com.rendazo.recycle

import android.content.Intent
import android.os.Bundle
import com.rendazo.recycle.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import com.tencent.mm.opensdk.channel.a.a as Checksum

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    /**
     * In each test, MainActivity completes its full start before WXEntryActivity is created.
     */
    @Before
    fun startApp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    // WeChat's part: a mini-program response in the intent that WeChat sends back
    private fun fromWeChat(): Intent {
        val extras = Bundle()
        // toBundle writes the response's fields into extras, and the returned intent carries them.
        WXLaunchMiniProgram.Resp().apply { extMsg = "success" }.toBundle(extras)
        val content = "weixin://sendresp"
        val sdkVersion = 1
        val appPackage = "com.tencent.mm"
        return Intent().putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", appPackage)
            .putExtra("_mmessage_checksum", Checksum.a(content, sdkVersion, appPackage))
    }

    @Test
    fun miniProgramResponseReachesOnRespAndFinishes() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat()).setup().get()

        assertTrue(activity.isFinishing)
        // Expects exactly these two log lines, in this order, under the WXEntryActivity tag.
        assertEquals(listOf("onCreate", "onResp"), ShadowLog.getLogsForTag("WXEntryActivity").map { it.msg })
    }

    @Test
    fun intentNotFromWeChatIsRefusedUntilWeChatsArrives() {
        // The intent has only a content extra, with no token, package or checksum, so the activity
        // must stay open.
        val controller = Robolectric.buildActivity(WXEntryActivity::class.java, Intent().putExtra("_mmessage_content", "x")).setup()
        assertFalse(controller.get().isFinishing)

        controller.newIntent(fromWeChat())
        assertTrue(controller.get().isFinishing)
    }
}
