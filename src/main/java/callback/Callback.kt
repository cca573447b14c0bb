/*
 * Declares a generic callback that receives one reply, which may be null.
 */
package callback

interface Callback<T> {
    fun onMessage(reply: T?)
}
