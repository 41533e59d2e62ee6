/*
 * Sends a JSON payload as a GET request. The payload is nested inside the common device
 * parameters, wrapped in a three-entry parameter map, packed into a NetRequest and executed
 * through a Volley client. Success is passed on only after NetManager validates it, and failures
 * go straight to the caller's callback.
 */
@file:JvmName("RequestSender")

package com.xm.wifi.net

import com.quavafen.stepaward.base.utils.CommonApp
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.VolleyRequestExecutor
import com.obraren.tool.utils.AppProvider
import com.obraren.tool.utils.EmptyUtils
import org.json.JSONException
import org.json.JSONObject
import unnamed.DeviceInfoUtils
import unnamed.RequestBuilder
import unnamed.VolleyNetClient

/**
 * Wraps the given JSON into the common request parameters, sends it and
 * forwards the validated result to the callback.
 */
fun send(params: JSONObject, callback: IResponse<Boolean>) {
    val url = DeviceInfoUtils.buildKey(StringLookup.decode(""), StringLookup.decode(""), AppProvider.isDebug())
    val baseParams = DeviceInfoUtils.wrapInData(
        NetworkParams.buildRequestParamsLite(CommonApp.instance.application)
    ).apply {
        // A JSONException is only printed, so the request still goes out without the payload.
        try {
            put(StringLookup.decode(""), params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // The second entry is 0 in debug builds and 1 otherwise.
    val requestParams = mapOf(
        StringLookup.decode("") to 0,
        StringLookup.decode("") to if (AppProvider.isDebug()) 0 else 1,
        StringLookup.decode("") to baseParams
    )

    val request = NetRequest.Builder<Boolean>()
        .withUrl(url)
        .withRequestType(2)
        .withUserAgent(StringLookup.decode(""))
        .withParams(requestParams)
        .withResponse(callback)
        .build()

    val requestUrl = request.mHost + request.mUrl
    // Request type 2 was set above, so this always takes the GET branch.
    val netRequest: RequestBuilder? = if (request.mRequestType == 1) {
        HttpClient.post(requestUrl)
    } else {
        HttpClient.get(requestUrl)
    }

    request.mParam?.let { requestParamMap ->
        // An empty parameter map means nothing is sent at all
        if (EmptyUtils.isMapEmpty(requestParamMap)) return
        requestParamMap.forEach { (k, v) ->
            netRequest?.addParam(k, v)
        }
    }

    val logCallback = request.mResponse
    // bodyNeedData is not set by any Builder method and defaults to false, so VolleyNetClient is
    // used here.
    val netClient = if (request.mBodyNeedData) {
        VolleyRequestExecutor(CommonApp.instance.application)
    } else {
        VolleyNetClient()
    }

    // The wrapper callback checks the success data through NetManager before the caller sees it,
    // and a rejected value reaches the caller only as onFailure.
    netRequest!!.execute(netClient, object : IResponse<Boolean> {
        override fun onSuccess(data: Boolean) {
            if (NetManager.instance.validateResponse(data, logCallback, requestUrl)) {
                logCallback.onSuccess(data)
            }
        }

        override fun onFailure(code: String?, msg: String?) {
            logCallback.onFailure(code, msg)
        }
    })
}
