/*
 * Groups string values, each taken from StringLookup.decode once when its object initialises; the
 * companion's instance points at Holder, whose private text is read from outside only through
 * getText.
 */
package unnamed

import com.obraren.step_obraren.StringLookup

@Suppress("ConstPropertyName")
interface Constants {
    companion object {
        @JvmField
        val firstString = StringLookup.decode("")
        @JvmField
        val secondString = StringLookup.decode("")
        @JvmField
        val thirdString = StringLookup.decode("")
        @JvmField
        val instance = Holder
    }

    object Holder {
        @JvmField
        val firstString = StringLookup.decode("")
        @JvmField
        val secondString = StringLookup.decode("")
        @JvmField
        val thirdString = StringLookup.decode("")

        private var text = StringLookup.decode("")

        fun getText(): String {
            return text
        }
    }
}
