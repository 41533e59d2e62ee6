package unnamed

/**
 * Return the Class instance corresponding to the given fully qualified name.
 * If the class does not exist, null is returned instead of throwing [ClassNotFoundException].
 */
fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    return try {
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}
