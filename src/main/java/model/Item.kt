/*
 * Declares an empty model class with no state or behavior.
 */
package model

class Item
