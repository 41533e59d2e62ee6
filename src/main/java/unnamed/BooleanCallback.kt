package unnamed

/** A callback with one argument: Kotlin calls it as cb(p), Java as invoke(p). */
fun interface BooleanCallback<in P, R> {
    operator fun invoke(p: P): R
}
