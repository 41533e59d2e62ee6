/*
 * Sends two requests to the app's base host. requestReward posts a parsed reward to rewardLive or
 * a failure message to messageLive, while submitData sends two strings and discards the outcome.
 * Null payloads and null messages leave both live values untouched, so observers are notified only
 * with real data.
 */
package com.quavafen.stepaward.module.dialog.newUser

import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.AppProvider

class NewUserViewModel {

    val rewardLive = Live<NewPeopleReward>()

    val messageLive = Live<String>()

    /**
     * The key is sent as a string, and id and type as integers, each under its own parameter name.
     */
    fun requestReward(id: Int, key: String, type: Int) {
        HttpClient.request(NetworkParams.getBaseHost(AppProvider.get()) + StringLookup.decode(""))
            .putString(StringLookup.decode(""), key)
            .putInt(StringLookup.decode(""), id)
            .putInt(StringLookup.decode(""), type)
            .execute(object : IResponse<NewPeopleReward> {
                override fun onSuccess(data: NewPeopleReward?) {
                    data?.let {
                        rewardLive.value = it
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    msg?.let {
                        messageLive.value = it
                    }
                }
            })
    }

    fun submitData(first : String, second : String){
        HttpClient.request(NetworkParams.getBaseHost(AppProvider.get()) + StringLookup.decode(""))
            .putString(StringLookup.decode(""), first)
            .putString(StringLookup.decode(""), second)
            .execute(EmptyResponse())
    }


    /**
     * Response sink that ignores success and failure alike, making submitData fire-and-forget.
     */
    private class EmptyResponse: IResponse<Any> {
        override fun onSuccess(data: Any?) {

        }
        override fun onFailure(code: String?, msg: String?) {

        }
    }
}
