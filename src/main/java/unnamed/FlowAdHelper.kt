/*
 * Every worker is an AdWorkerExt built on a SceneAdRequest for the position id. Its listener
 * forwards selected events to Kotlin lambdas, and events not overridden keep SimpleAdListenerExt's
 * own handling. The JvmStatic entry points take Function types so Java code can call them.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.ext.AdWorkerExt
import com.xm.ark.ext.SimpleAdListenerExt

/** Makes the ad workers of the app's screens (feed, splash, video), their events handed to the callbacks. */
object FlowAdHelper {
    fun create(
        activity: Activity,
        positionId: String,
        container: ViewGroup,
        onAdLoaded: () -> Unit,
        onAdFailed: (String?) -> Unit,
        onAdClosed: () -> Unit,
        onAdShowFailed: () -> Unit
    ): AdWorkerExt {
        val params = AdWorkerParams()
        // The container reaches the worker through AdWorkerParams. video passes no params, so its
        // worker gets no container.
        params.setBannerContainer(container)
        return AdWorkerExt(activity, SceneAdRequest(positionId), params, object : SimpleAdListenerExt() {
            override fun onAdLoaded() = onAdLoaded()
            override fun onAdFailed(msg: String?) = onAdFailed(msg)
            override fun onAdClosed() = onAdClosed()
            override fun onAdShowFailed() = onAdShowFailed()
        })
    }

    /** A splash ad shown in [container] once loaded; [onResult] hears whether it was shown when it closes or fails. */
    @JvmStatic
    fun splash(activity: Activity, positionId: String, container: ViewGroup, onResult: Function1<in Boolean, Unit>): AdWorkerExt {
        // lateinit lets the load callback refer to the worker before it is assigned. The worker is
        // read only inside that callback, which must not run before create returns.
        lateinit var worker: AdWorkerExt
        // A successful load shows the ad in the same activity. A load failure or a show failure
        // reports false, and closing reports true.
        worker = create(activity, positionId, container, { worker.show(activity) }, { onResult(false) }, { onResult(true) }, { onResult(false) })
        return worker
    }

    /** A (reward) video ad, each of its events handed to its callback. */
    @JvmStatic
    fun video(
        activity: Activity,
        positionId: String,
        onAdLoaded: Function0<Unit>,
        onAdShowed: Function0<Unit>,
        onAdClosed: Function0<Unit>,
        onVideoFinished: Function0<Unit>,
        onRewardArrived: Function0<Unit>,
        onAdFailed: Function1<in String?, Unit>
    ) = AdWorkerExt(activity, SceneAdRequest(positionId), null, object : SimpleAdListenerExt() {
        override fun onAdLoaded() { onAdLoaded.invoke() }
        override fun onAdShowed() { onAdShowed.invoke() }
        override fun onAdClosed() { onAdClosed.invoke() }
        override fun onVideoFinish() { onVideoFinished.invoke() }
        // onStimulateSuccess is forwarded as the reward callback, separate from the video
        // finishing.
        override fun onStimulateSuccess() { onRewardArrived.invoke() }
        override fun onAdFailed(msg: String?) { onAdFailed.invoke(msg) }
    })
}
