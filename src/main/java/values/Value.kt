/*
 * Holds one integer kind and nothing else.
 */
package values

class Value(val kind: Int)
