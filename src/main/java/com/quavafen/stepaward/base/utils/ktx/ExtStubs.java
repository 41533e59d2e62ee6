package com.quavafen.stepaward.base.utils.ktx;

/**
 * Receiver type of the placeholder extension functions in ExtStubs.kt.
 */
public class ExtStubs {
}
