/*
 * Error and reference types for proxy replies, plus a logger for failed Dart proxy creation. The
 * string overload wraps its arguments in an Error and then delegates.
 */
package bridge

import android.util.Log

class Error(val code: String, val message: String, val details: String?)

class Ref(val target: Long)

class Ref2(val identifier: Long)

// 报告创建 Dart 代理实例失败
object ProxyErrorLog {
    fun reportCreationFailure(error: Error, className: String, target: Long) {
        // Details never reach the log line, which ends with the code and the message.
        Log.e("PigeonProxyApiRegistrar", "Failed to create new Dart proxy instance of $className: $target. ${error.code}: ${error.message}")
    }

    fun reportCreationFailure(code: String, message: String, details: String?, className: String, target: Long) {
        reportCreationFailure(Error(code, message, details), className, target)
    }
}
