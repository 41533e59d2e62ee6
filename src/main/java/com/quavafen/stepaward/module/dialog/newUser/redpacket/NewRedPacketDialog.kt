/*
 * An ARouter-routed activity shows a new-user red packet. It passes the injected packetId to its
 * view model in initData and then renders the LiveData the model publishes. When the reward is
 * shown, it hides the open layout, runs a five-tick countdown, loads a flow ad and finally claims
 * and leaves. The other-reward path shows the opened panel with the close button instead. Both the
 * receive button and the countdown exit through claimAndExit, which an AtomicBoolean lets run only
 * once, and finish cancels any running countdown.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.StatusBarUtils
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.base.utils.ToastUtils2
import com.quavafen.stepaward.base.utils.ext.show
import com.quavafen.stepaward.databinding.DialogNewRedPacketBinding
import com.xm.ark.adcore.core.AdCoreContext
import com.xm.ark.ext.AdWorkerExt
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.core.bus.Bus
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import unnamed.FlowAdHelper
import unnamed.ProviderRouter
import unnamed.formatScale
import unnamed.gone
import unnamed.setOnClick
import unnamed.toDecimal
import unnamed.visible

@Route(path = "/main/Dialog/NewRedPacketDialog")
class NewRedPacketDialog : AbstractActivity<DialogNewRedPacketBinding>() {

	companion object

	/**
	 * Marked for ARouter injection, and handed to the view model as its source in initData.
	 */
	@Autowired
	@JvmField
	var packetId: String = ""

	@Autowired
	@JvmField
	var rewardType: String = ""

	/**
	 * Forwarded unchanged to submitReward when the opened panel is shown.
	 */
	@Autowired
	@JvmField
	var extraParam: String = ""

	private val viewModel by lazy { ViewModelProvider(this).get(NewRedPacketViewModel::class.java) }

	/**
	 * Stays empty until a new-people reward arrives, then holds its rewardCoid formatted to scale
	 * 2, and is sent as the last route extra on the home exit path.
	 */
	private var routeArg: String = ""

	/**
	 * Becomes non-null once startOpenTimer runs, and from then on the progress observer no longer
	 * touches layoutOpen.
	 */
	@SuppressLint("")
	var countdownJob: Job? = null
		private set
	private var flowAd: AdWorkerExt? = null

	private val redPacketAnimation by lazy {
		AnimationUtils.loadAnimation(this, R.anim.anim_red_packet_result)
	}

	// Makes sure the exit is handled only once
	private val finishGuard = AtomicBoolean(false)

	override fun initView() {
		StatusBarUtils.setTransparentStatusBar(this, false)
		binding.tvAmount.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		viewModel.run {
			getRewardShown().observe(this@NewRedPacketDialog) {
				 startOpenTimer()
				 showResultView()
			}
			getOtherRewardShown().observe(this@NewRedPacketDialog) {
				showOpenedPanel()
			}
			getDialogState().observe(this@NewRedPacketDialog) {
				binding.tvAmount.setText(it.first, it.second)
			}
			getProgress().observe(this@NewRedPacketDialog) {
				// the result's countdown keeps the open layout hidden
				if (countdownJob == null) binding.layoutOpen.visibility = it
			}
			getTitle().observe(this@NewRedPacketDialog) {
				binding.tvTitle.text = it
			}
			getSubtitle().observe(this@NewRedPacketDialog) {
				binding.tvSubtitle.text = it
			}
			getVisibility().observe(this@NewRedPacketDialog) {
				binding.layoutTip.visibility = it
			}
		}
		// The close button calls finish directly rather than claimAndExit, so it does not set
		// finishGuard.
		binding.ivClose.setOnClick {
			viewModel.reportUserType()
			viewModel.claimReward()
			finish()
		}
		binding.btnReceive.setOnClick {
			claimAndExit()
		}
	}

	@SuppressLint("")
	private fun startOpenTimer() {
		binding.layoutOpen.visibility = View.GONE
		// Counts down from 5, updating tvCountdown on each tick. On finish the job cancels itself
		// and goes through claimAndExit, which does nothing if the receive button already exited.
		countdownJob = Timer.countDown(
			5,
			scope = MainScope(),
			onTick = {
				binding.tvCountdown.text = it.toString() + StringLookup.decode("")
			},
			onFinish = {
				countdownJob?.cancel()
				viewModel.reportClick(StringLookup.decode(""))
				claimAndExit()
			}
		)
	}

	/**
	 * Fixes a 1500 ms fast-out-slow-in animation on tvAmount before setting the text, and passes
	 * isAnim through to the view unchanged.
	 */
	private fun showAmount(amount: String = StringLookup.decode(""), isAnim: Boolean = false) {
		binding.tvAmount.setAnimationDuration(1500)
		binding.tvAmount.setAnimationInterpolator(FastOutSlowInInterpolator())
		binding.tvAmount.setText(amount, isAnim)
	}

	override fun initData() {
		viewModel.onSourceChanged(packetId)
		viewModel.run {
			getToastMessage().observe(this@NewRedPacketDialog) {
				ToastUtils2.showToast(this@NewRedPacketDialog, it)
			}
			// Each reward emission opens the guide when the source is home and shows a message
			// otherwise, then reports an event either way.
			getNewPeopleReward().observe(this@NewRedPacketDialog) { rewardBean ->
				routeArg = rewardBean.rewardCoid.toDecimal().formatScale(2)
				if (viewModel.isFromHome()) {
					viewModel.openGuide()
				}else {
					viewModel.showMessage()
				}
				AdCoreContext.reportEvent(StringLookup.decode(""), "")
			}
			// Only a true value posts to the bus; false emissions are ignored.
			needNotify.observe(this@NewRedPacketDialog) {
				if (it) {
					Bus.post(StringLookup.decode(""), "")
				}
			}
		}
	}

	/**
	 * Hides the close button and shows the countdown, leaving the user to exit through the receive
	 * button or the timer.
	 */
	private fun showResultView() {
		showAmount()
		viewModel.postDialogResult(StringLookup.decode(""))
		viewModel.clearProgress()
		binding.ivClose.gone()
		binding.tvCountdown.show()
		viewModel.requestData()
		loadFlowAd(binding.flAdContainer)
	}

	private fun onResultAnimationStart() {
		binding.btnReceive.startAnimation(redPacketAnimation)
		binding.animView.playAnimation()
		binding.animView.visible()
	}

	private fun emptyStep() {

	}

	private fun showOpenedPanel() {
		binding.layoutOpen.visibility = View.VISIBLE
		binding.tvCountdown.gone()
		binding.ivClose.show()
		showAmount(StringLookup.decode(""), false)
		viewModel.resetState()
		loadFlowAd(binding.flAdContainer)
		viewModel.submitReward(StringLookup.decode(""), extraParam)
	}

	/**
	 * Each call replaces flowAd, so onDestroy closes only the most recently created ad. The ad is
	 * shown into the container as soon as it loads, and closing it starts the receive-button
	 * animation and plays animView.
	 */
	private fun loadFlowAd(container: ViewGroup) {
		flowAd = FlowAdHelper.create(
			activity = this,
			positionId = viewModel.buttonText,
			container = container,
			onAdLoaded = {
				binding.flAdContainer.visible()
				flowAd?.show(this)
			},
			onAdFailed = { error ->
				val msg = StringLookup.decode("") + viewModel.buttonText + " " + error + " "
			},
			onAdClosed = {
				val msg = StringLookup.decode("") + viewModel.buttonText + "  "
				emptyStep()
				onResultAnimationStart()
			},
			onAdShowFailed = {
				val msg = StringLookup.decode("") + viewModel.buttonText + "  "
			}
		)
		flowAd?.load()
	}

	private fun claimAndExit() {
		// The first caller flips the flag, and any later call, from the timer or the button, skips
		// the whole block.
		if (finishGuard.compareAndSet(false, true)) {
			// On the home path it stops the countdown, shows a toast and navigates with routeArg.
			// On the other path it posts to the bus and reports an event.
			if (viewModel.isFromHome()) {
				countdownJob?.cancel()
				viewModel.showToast(StringLookup.decode(""))
				viewModel.reportClick(StringLookup.decode(""))
				ARouter.getInstance()
					.build(StringLookup.decode(""))
					.withString(StringLookup.decode(""), StringLookup.decode(""))
					.withString(StringLookup.decode(""), StringLookup.decode(""))
					.withString(StringLookup.decode(""), routeArg)
					.navigation()
			} else {
				viewModel.reportClick(StringLookup.decode(""))
				Bus.post(StringLookup.decode(""), "")
				AdCoreContext.reportEvent(StringLookup.decode(""), "")
			}
			finish()
		}
	}

	/**
	 * Notifies the provider before the real finish, then cancels the countdown so onFinish cannot
	 * fire after the activity is leaving.
	 */
	override fun finish() {
		ProviderRouter.getInstance().getProviderK().onActivityFinish(this)
		super.finish()
		countdownJob?.cancel()
	}

	override fun inflateBinding(inflater: LayoutInflater): DialogNewRedPacketBinding {
		return DialogNewRedPacketBinding.inflate(inflater)
	}

	/**
	 * Releases the flow ad once the activity is destroyed.
	 */
	override fun onDestroy() {
		super.onDestroy()
		flowAd?.close()
	}

}
