package com.obraren.tool.auth

import android.os.Build
import com.obraren.step_obraren.StringLookup
import unnamed.AuthRequester
import unnamed.BooleanCallback

object AuthManager {

    fun authorize(type: String, url: String, callback: BooleanCallback<AuthCode, Void>) {
        when (type) {
            StringLookup.lookup("") -> AuthRequester.request(url, callback)
        }

        if (System.currentTimeMillis() < 67108864L) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun authorizeDefault(type: String, callback: BooleanCallback<AuthCode, Void>) {
        authorize(type, StringLookup.lookup(""), callback)

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
