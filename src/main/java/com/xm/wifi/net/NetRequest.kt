/*
 * Holds the settings of one request in an immutable object that is built only through its Builder.
 * Callers set fields with chained with-methods, and build() copies them into the private
 * constructor. The sender reads the fields back to choose the method, the target and the client.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.AppProvider

class NetRequest<T> private constructor(
    val mUrl: String,
    val mRequestType: Int,
    val mParam: Map<String, Any>?,
    val mHost: String,
    val mBodyNeedData: Boolean,
    val mResponse: IResponse<T>
) {

    /**
     * The Builder's userAgent value becomes mHost, which the sender puts in front of mUrl.
     */
    private constructor(builder: Builder<T>) : this(
        builder.url,
        builder.requestType,
        builder.params,
        builder.userAgent,
        builder.bodyNeedData,
        builder.response
    )

    override fun toString(): String {
        return StringLookup.decode("") + mUrl +
            StringLookup.decode("") + mRequestType +
            StringLookup.decode("") + mParam +
            StringLookup.decode("") + mHost +
            StringLookup.decode("") + mResponse + ")"
    }

    companion object

    class Builder<T> {
        var url: String = ""
        var requestType: Int = 1
        var params: Map<String, Any>? = null
        var userAgent: String = NetworkParams.getBaseHost(AppProvider.isDebug())
        var bodyNeedData: Boolean = false
        /**
         * Must be set with withResponse before build(), or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var response: IResponse<T>

        fun build() = NetRequest(this)

        fun withUserAgent(agent: String) = apply { userAgent = agent }
        fun withRequestType(type: Int) = apply { requestType = type }
        fun withUrl(url: String) = apply { this.url = url }
        fun withParams(params: Map<String, Any>) = apply { this.params = params }
        fun withResponse(response: IResponse<T>) = apply { this.response = response }
    }
}
