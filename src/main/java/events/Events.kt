/*
 * Marker event classes, an Info that carries a length, and a Listener with one callback per
 * payload kind.
 */
package events

import model.Item

class FrameEvent

class KeyEvent

class PointerEvent

class Tag

class Info(val length: Int)

interface Listener {
    fun onPointer(event: PointerEvent)
    fun onFrame(event: FrameEvent)
    fun onItem(item: Item)
    fun onKeyEvent(event: KeyEvent)
    fun onList(list: List<Any>)
}
