/*
 * Declares a generic receiver for one event target, which may be null.
 */
package app.channel

interface EventSink<T> {
    fun handleEvent(target: T?)
}
