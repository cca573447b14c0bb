/*
 * Value types for packets and buffered entries. A Buffer keeps two separate lists, and emit only
 * appends to emitted, never to entries.
 */
package packet

class Packet(val startTime: Long, val duration: Long, val endTime: Long, val items: List<Any>)

class Entry(val startTime: Long, val data: ByteArray)

// threshold 为 -9223372036854775807L 表示未设置
class Buffer(val threshold: Long) {
    val entries = ArrayList<Entry>()
    val emitted = ArrayList<Entry>()

    fun emit(entry: Entry) {
        emitted.add(entry)
    }
}

interface PacketConsumer {
    fun accept(packet: Packet)
}
