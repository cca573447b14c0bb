/*
 * An empty Request marker, and the Acceptor and Handler interfaces with one method each.
 */
package common

import android.view.View

class Request

interface Acceptor<T> {
    fun accept(item: T)
}

interface Handler<T> {
    fun isAnyInstance(view: View): Boolean
}
