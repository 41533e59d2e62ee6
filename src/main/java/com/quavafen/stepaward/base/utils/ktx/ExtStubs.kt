package com.quavafen.stepaward.base.utils.ktx

import unnamed.Callback2

fun ExtStubs.setLabel(label: String) {
    throw NullPointerException()
}

fun ExtStubs.getAction(): Callback2<*>? {
    throw NullPointerException()
}

fun ExtStubs.isEnabled(): Boolean {
    throw NullPointerException()
}

fun ExtStubs.getCount(): Int {
    throw NullPointerException()
}

fun ExtStubs.getHandler(): Callback2<*>? {
    throw NullPointerException()
}

fun ExtStubs.getTask(): Callback2<*>? {
    throw NullPointerException()
}

fun ExtStubs.getTimestamp(): Long {
    throw NullPointerException()
}

fun ExtStubs.getDuration(): Long {
    throw NullPointerException()
}
