/*
 * Creates three fonts once, on first access. The third is derived from the second, so it must be
 * created after it, and only the first is public.
 */
package unnamed

object ResourceHolder {
    val primaryFont: Fonts.Font
    private val secondaryFont: Fonts.Font
    private val tertiaryFont: Fonts.Font

    init {
        primaryFont = Fonts.create()
        secondaryFont = Fonts.create()
        tertiaryFont = Fonts.derive(secondaryFont)
    }
}
