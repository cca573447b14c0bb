/*
 * Declares an empty Source class with no state or behavior.
 */
package source

class Source
