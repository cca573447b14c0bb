/*
 * Row records a position, info, index, source and size; Sink declares building an immutable list
 * of rows from an array of sizes.
 */
package rows

import com.google.common.collect.ImmutableList
import events.Info

class Source2

class Row(val position: Int, val info: Info, val index: Int, val source: Source2, val size: Int)

interface Sink<A, B> {
    fun createItems(position: Int, info: Info, sizes: IntArray): ImmutableList<Row>
}
