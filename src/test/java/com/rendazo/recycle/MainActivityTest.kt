/*
 * Starts MainActivity under Robolectric and checks what its start leaves behind: the task
 * description, and a method-channel handler on the stub engine's messenger.
 */
package com.rendazo.recycle

import android.app.ActivityManager
import com.yongcai.qiaodangjiaservice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startSetsTaskDescriptionAndBatteryChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The label and icon are read by reflection from the Activity's private mTaskDescription
        // field.
        val description = ReflectionHelpers.getField<ActivityManager.TaskDescription>(activity, "mTaskDescription")
        assertEquals("阿姨直聘服务端", description.label)
        assertEquals(R.mipmap.ic_launcher, description.iconResource)
        assertNotNull(activity.engine.dartExecutor.binaryMessenger.handlers["samples.flutter.dev/battery"])
    }
}
