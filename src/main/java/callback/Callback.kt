package callback

interface Callback<T> {
    fun onMessage(p0: T?)
}
