/*
 * Holds a Kotlin Pair of request callbacks, a first and a second.
 */
package env

import callbacks.Callback2

class Env(val targets: Pair<Callback2, Callback2>)
