/*
 * Gives a vertex array a fixed count of two coordinates per vertex, and finds the bounding
 * rectangle of its vertices with one pass over the vertex buffer.
 */
package unnamed

import android.graphics.RectF

import java.nio.Buffer

abstract class BoundsBuffer : VertexArray() {
    private val coordsPerVertex: Int

    init {
        coordsPerVertex = 2
    }

    // Even entries are x, odd entries are y; y points up, so the top edge takes the largest y.
    fun computeBounds(rect: RectF) {
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var index = 0
        while (getVertexBuffer().hasRemaining()) {
            val value = getVertexBuffer().get()
            if (index % 2 == 0) {
                minX = Math.min(minX, value)
                maxX = Math.max(maxX, value)
            } else {
                maxY = Math.max(maxY, value)
                minY = Math.min(minY, value)
            }
            index++
        }
        (getVertexBuffer() as Buffer).rewind()
        // For vertices (0,0) and (2,3) this gives left 0, top 3, right 2 and bottom 0. An empty
        // buffer leaves the ±MAX_VALUE starting values in the rectangle.
        rect.set(minX, maxY, maxX, minY)
    }

    final override fun getCoordsPerVertex(): Int {
        return coordsPerVertex
    }
}
