/*
 * Subclasses supply the buffer, and the vertex count is derived from its limit.
 */
package unnamed

import java.nio.FloatBuffer

/** Vertices of a drawable shape, [getCoordsPerVertex] floats each, in one float buffer. */
abstract class VertexArray {
    abstract fun getVertexBuffer(): FloatBuffer

    open fun getCoordsPerVertex(): Int = 2

    /**
     * Example: a buffer limit of 8 with 2 coordinates per vertex gives 4 vertices.
     */
    fun getVertexCount(): Int = getVertexBuffer().limit() / getCoordsPerVertex()
}
