package app.channel

interface EventSink<T> {
    fun handleEvent(p0: T?)
}
