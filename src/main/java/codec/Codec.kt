/*
 * Turns a duration and items into UTF-8 bytes; an empty list with duration 5 gives "5:".
 */
package codec

object Codec {
    // UTF-8 文本："时长:项1,项2,…"
    fun encode(duration: Long, items: List<Any>): ByteArray =
        "$duration:${items.joinToString(",")}".toByteArray(Charsets.UTF_8)
}
