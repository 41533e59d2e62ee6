/*
 * Declares extension functions on ExtStubs for a label, actions, an enabled flag, a count, a
 * timestamp and a duration; each body throws NullPointerException as soon as it is called, so none
 * of them returns a value.
 */
package com.quavafen.stepaward.base.utils.ktx


fun ExtStubs.setLabel(label: String) {
    throw NullPointerException()
}

fun ExtStubs.getAction(): Function0<*>? {
    throw NullPointerException()
}

fun ExtStubs.isEnabled(): Boolean {
    throw NullPointerException()
}

fun ExtStubs.getCount(): Int {
    throw NullPointerException()
}

fun ExtStubs.getHandler(): Function0<*>? {
    throw NullPointerException()
}

fun ExtStubs.getTask(): Function0<*>? {
    throw NullPointerException()
}

fun ExtStubs.getTimestamp(): Long {
    throw NullPointerException()
}

fun ExtStubs.getDuration(): Long {
    throw NullPointerException()
}
