/*
 * Web tab fragment that, after base data setup, finds its web view and attaches a JS interface
 * built from the host context.
 */
package com.quavafen.stepaward.business.web.fake

import android.view.View
import com.xm.wifi.web.component.ClientCommonWebFragment
import com.xm.wifi.web.component.SceneSdkWebView
import com.obraren.stepaward.business.R

class NewFakeFragment : ClientCommonWebFragment() {

    private var webView: SceneSdkWebView? = null

    override fun initData() {
        super.initData()
        // If the layout lacks this view, the cast yields null and the interface is simply not
        // attached.
        webView = findViewById(R.id.sign_fuli_webview) as SceneSdkWebView?
        webView?.addJsInterface(NewFakeWebInterface(requireContext()))
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    /** The page this tab loads. */
    fun setUrl(url: String?) {
        // A null URL is stored as an empty string rather than passed through.
        htmlUrl = url ?: ""
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
