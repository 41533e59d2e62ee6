package unnamed

/** A callback with no argument: Kotlin calls it as cb(), Java as invoke(). */
fun interface Callback2<R> {
    operator fun invoke(): R
}
