/*
 * The last element is the farthest value reachable from the start in whole steps without passing
 * the end. A zero step throws at construction.
 */
package unnamed

/**
 * A progression of chars from [first] to [last] by [step] (the standard library's CharProgression,
 * whose constructor is internal to the library); its iterator is [CharProgression].
 */
open class CharStepProgression(start: Char, endInclusive: Char, val step: Int) : Iterable<Char> {
    val first: Char = start
    val last: Char = lastElement(start.code, endInclusive.code, step).toChar()

    override fun iterator(): CharIterator = CharProgression(first, last, step)

    private companion object {
        fun lastElement(start: Int, end: Int, step: Int): Int = when {
            // From 'a' to 'e' by 3, floorMod(4, 3) is 1, so the last element is 'd'; going down
            // from 'e' to 'a' by -3 ends at 'b'.
            step > 0 -> if (start >= end) end else end - Math.floorMod(end - start, step)
            step < 0 -> if (start <= end) end else end + Math.floorMod(start - end, -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }
}

/** A closed range of comparable values, from [start] to [endInclusive]. */
interface InclusiveRange<T : Comparable<T>> {
    val start: T
    val endInclusive: T

    /**
     * Both ends are included: with start 1 and end 5, contains(5) is true and contains(6) is
     * false.
     */
    operator fun contains(value: T): Boolean = value >= start && value <= endInclusive
}
