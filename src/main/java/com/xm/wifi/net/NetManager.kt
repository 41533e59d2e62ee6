/*
 * Provides one lazily created, synchronized shared NetManager that checks response data before it
 * reaches a callback and reports failure to that callback when the data is rejected.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyUtils

class NetManager private constructor() {

    fun <T> validateResponse(data: T, request: IResponse<T>, url: String): Boolean {
        // Null data matches neither type check and falls to the else branch, so it counts as
        // invalid.
        val isInvalid = when (data) {
            is MutableList<*> -> EmptyUtils.isListEmpty(data)
            is Any -> EmptyUtils.isAllFieldsNull(data)
            else -> true
        }

        if (isInvalid) {
            request.onFailure(StringLookup.decode(""), StringLookup.decode(""))
            return false
        }
        return true
    }

    companion object {
        val instance: NetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetManager() }
    }
}
