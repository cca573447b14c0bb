/*
 * A process-wide singleton that keeps every recorded error until someone clears it.
 */
package registry

import bridge.Error

object Registry {
    // 每次未能移除强引用时收到的错误
    val failedRemovals = ArrayList<Error>()

    fun removeStrong(error: Error) {
        failedRemovals.add(error)
    }
}
