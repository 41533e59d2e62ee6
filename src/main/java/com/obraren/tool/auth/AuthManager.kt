package com.obraren.tool.auth

import com.obraren.step_obraren.StringLookup
import unnamed.AuthRequester
import unnamed.BooleanCallback

object AuthManager {

    fun authorize(type: String, url: String, callback: BooleanCallback<AuthCode, Void>) {
        when (type) {
            StringLookup.lookup("") -> AuthRequester.request(url, callback)
        }

    }

    fun authorizeDefault(type: String, callback: BooleanCallback<AuthCode, Void>) {
        authorize(type, StringLookup.lookup(""), callback)

    }
}
