/*
 * A value object around an integer code; equality and hash use only that code, so equal numbers
 * make equal keys.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringLookup

class AuthCode(code: Int) {
    val code = code
        get() {


            return field
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthCode) return false
        return this.code == other.code
    }

    override fun hashCode(): Int {
        // Using the code itself as the hash keeps it consistent with equals.
        return this.code
    }

    override fun toString(): String {
        return "${StringLookup.lookup("")}$code)"
    }
}
