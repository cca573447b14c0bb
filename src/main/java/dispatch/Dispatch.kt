/*
 * Forwards a request and its unchanged timestamp to one side of a callback pair: dispatchFirst
 * uses the first, dispatchSecond the second.
 */
package dispatch

import callbacks.Callback2
import common.Request

object Dispatch {
    fun dispatchFirst(timestamp: Long, request: Request, targets: Pair<Callback2, Callback2>) {
        targets.first.onRequest(timestamp, request)
    }

    fun dispatchSecond(timestamp: Long, request: Request, targets: Pair<Callback2, Callback2>) {
        targets.second.onRequest(timestamp, request)
    }
}
