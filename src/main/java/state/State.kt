/*
 * Delta holds dropped and rendered counts; Wrapper reaches a FrameEvent through its nested Owner.
 */
package state

import events.FrameEvent

class Delta(val droppedCount: Int, val renderedCount: Int)

class Wrapper(val owner: Owner) {
    class Owner(val frameEvent: FrameEvent)
}
