/*
 * An inclusive char range with step one, whose start and endInclusive read the inherited first and
 * last.
 */
package unnamed

class CharRange(start: Char, endInclusive: Char) : CharStepProgression(start, endInclusive, 1), InclusiveRange<Char> {
    override val start: Char
        get() = first
    override val endInclusive: Char
        get() = last

    fun isEmpty(): Boolean {
        return first > last
    }

    /**
     * All empty ranges are equal whatever their bounds, so 'b'..'a' equals 'z'..'y'.
     */
    override fun equals(other: Any?): Boolean {
        return (other is CharRange &&
                (isEmpty() && other.isEmpty() ||
                        first == other.first && last == other.last))
    }

    override fun hashCode(): Int {
        // Empty ranges share the hash -1. For 'a'..'c' the hash is 31*97+99 = 3106.
        return if (isEmpty()) -1 else 31 * first.code + last.code
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        private val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
