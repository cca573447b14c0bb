/*
 * Declares a callback that receives a request together with its timestamp.
 */
package callbacks

import common.Request

interface Callback2 {
    fun onRequest(timestamp: Long, request: Request)
}
