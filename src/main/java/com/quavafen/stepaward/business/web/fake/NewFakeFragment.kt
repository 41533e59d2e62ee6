package com.quavafen.stepaward.business.web.fake

import android.view.View
import com.xm.ark.adcore.web.SceneSdkWebView
import com.xm.ark.adcore.web.SceneWebFragment
import com.obraren.stepaward.business.R

class NewFakeFragment : SceneWebFragment() {

    private var webView: SceneSdkWebView? = null

    override fun initData() {
        super.initData()
        webView = findViewById(R.id.sign_fuli_webview) as SceneSdkWebView?
        webView?.addJavascriptInterface(NewFakeWebInterface(requireContext()))
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    fun clearViewCache() {
        viewCache.clear()
    }
}
