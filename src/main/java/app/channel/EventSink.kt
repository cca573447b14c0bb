package app.channel

interface EventSink<T> {
    fun handleEvent(event: T?)
}
