/*
 * Declares a callback that is told whether a key event was handled.
 */
package keyevent

interface KeyEventCallback {
    fun onKeyHandled(handled: Boolean)
}
