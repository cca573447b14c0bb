package cn.jpush.android.ab

import android.util.Log
import bridge.Error

// 报告创建 Dart 代理实例失败
object e_2 {
    fun u(error: Error, className: String, target: Long) {
        Log.e("PigeonProxyApiRegistrar", "Failed to create new Dart proxy instance of $className: $target. ${error.code}: ${error.message}")
    }

    fun r(code: String, message: String, details: String?, className: String, target: Long) {
        u(Error(code, message, details), className, target)
    }
}
