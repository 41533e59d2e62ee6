package com.xm.ark.ext

import com.xm.ark.adcore.core.bean.ErrorInfo

/**
 * 简单监听 空实现
 *
 */
open class SimpleAdListenerExt : IAdListenerExt {

    /** 广告加载成功 **/
    override fun onAdLoaded() {}

    /** 广告加载失败 **/
    override fun onAdFailed(msg: String?) {}

    /** 广告展示 **/
    override fun onAdShowed() {}

    /** 广告点击 **/
    override fun onAdClicked() {}

    /** 广告关闭 **/
    override fun onAdClosed() {}

    /** 广告展示失败 **/
    override fun onAdShowFailed(errorInfo: ErrorInfo?) {}

    /** 广告播放完毕 **/
    override fun onVideoFinish() {}

    /** 视频激励 - 激励视频播放完毕 **/
    override fun onRewardFinish() {}

    /** 视频激励 - 激励成功 **/
    override fun onStimulateSuccess() {}

    /** 跳过视频 **/
    override fun onSkippedVideo() {}

    /** 广告展示失败 */
    override fun onAdShowFailed() {}

}
