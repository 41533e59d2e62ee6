/*
 * Iterates chars from first toward last in steps of step. It holds the current code as an Int and
 * ends once that code equals last's code.
 */
package unnamed

import java.util.NoSuchElementException

class CharProgression(first: Char, last: Char, step: Int) : CharIterator() {
    private val step: Int
    private val finalElement: Int
    private var hasNext: Boolean
    private var next: Int
    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextChar(): Char {
        val value = next
        // Iteration ends only on exact equality with last's code. For example, 'a' to 'e' by 2
        // yields a, c, e.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next = next + step
        }
        return value.toChar()
    }

    init {
        this.step = step
        finalElement = last.code
        hasNext = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
        // An empty progression starts at finalElement with hasNext false, so nextChar throws at
        // once.
        next = if (hasNext) first.code else finalElement
    }
}
