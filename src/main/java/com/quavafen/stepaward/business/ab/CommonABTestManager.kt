/*
 * Posts one A/B test id to the backend and passes the parsed answer to the caller's lambda.
 */
package com.quavafen.stepaward.business.ab

import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.quavafen.stepaward.business.net.bean.abtest.ABTestResultBean

/**
 * Asks the backend which group of an A/B test the user is in.
 */
object CommonABTestManager {
    /**
     * Joined to the base URL by NetworkParams.getFullUrl.
     */
    private const val AB_TEST_PATH = "api/ab/test"

    /** Calls [callback] with the group (1 = A) and the extra to report; nothing on failure. */
    @JvmStatic
    fun requestABTest(testId: Int, callback: (isA: Int, reportExtend: String) -> Unit) {
        HttpClient.post(NetworkParams.getFullUrl(AB_TEST_PATH))
            .addParam("testId", testId)
            .execute(object : IResponse<ABTestResultBean> {
                // A null body is dropped like a failure; a missing reportExtend is passed on as an
                // empty string, so the callback never sees null there.
                override fun onSuccess(data: ABTestResultBean?) {
                    if (data != null) {
                        callback(data.isA, data.reportExtend ?: "")
                    }
                }

                // Failures are swallowed: the callback is not called, so a caller waiting on it
                // gets no answer.
                override fun onFailure(code: String?, msg: String?) {
                }
            })
    }
}
