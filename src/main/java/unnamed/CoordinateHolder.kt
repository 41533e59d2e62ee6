/*
 * Holds a four-int bounds array and two cursors, both starting at -1.
 */
package unnamed

abstract class CoordinateHolder {
    private val bounds = IntArray(4)
    private var cursorA = -1
    private var cursorB = -1
}
