/*
 * Dispatches authorization by type: only the matching type reaches AuthRequester, and any other
 * type does nothing.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringLookup
import unnamed.AuthRequester

object AuthManager {

    fun authorize(type: String, url: String, callback: Function1<AuthCode, Void>) {
        when (type) {
            StringLookup.lookup("") -> AuthRequester.request(url, callback)
        }

    }

    fun authorizeDefault(type: String, callback: Function1<AuthCode, Void>) {
        // Fills in a looked-up URL, then behaves like authorize.
        authorize(type, StringLookup.lookup(""), callback)

    }
}
