/*
 * Defines a singleton o0Oo0O named "package" with a false flag; o0OOooo ranks another visibility
 * as 0 when identical, 1 when oOO0000o.o0OOooo.oo00O00O accepts it, otherwise -1.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.o0Oo0O
import kotlin.reflect.jvm.internal.impl.descriptors.oOO0000o

object PackageVisibility : o0Oo0O("package", false) {
    override fun o0OOooo(visibility: o0Oo0O): Int? =
        when {
            this === visibility -> 0
            oOO0000o.o0OOooo.oo00O00O(visibility) -> 1
            else -> -1
        }

    override fun oo0o0o0(): o0Oo0O = oOO0000o.oOoOOo0.o0OOO0oo

    override fun oo00O00O(): String = "public/*package*/"
}
