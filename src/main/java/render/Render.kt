/*
 * Mutable render state; the counters start at zero and the tag starts as null.
 */
package render

import events.Tag

class Context

class RenderState {
    var tag: Tag? = null
    var droppedFrames = 0
    var renderedFrames = 0
    var lastKind = 0
}
