/*
 * Runs a network speed test screen. The start button disables itself and asks SpeedTestModel to
 * begin. The LiveData observers set up in initData push the current, average and maximum speed and
 * the meter progress into the views. When the model reports completion through the
 * SpeedTestListener callback, the result group replaces the in-progress group, and the reset
 * button returns the screen to its idle state. The model is a ViewModel tied to this fragment, and
 * it is released on destroy unless the activity is being recreated for a configuration change.
 */
package com.xm.trafficmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.utils.ext.hide
import com.quavafen.stepaward.base.utils.ext.show
import com.xm.trafficmore.databinding.FragmentMoreSpeedTestBinding
import com.xm.trafficmore.model.SpeedTestModel
import com.obraren.tool.base.fragment.AbstractFragment
import unnamed.SpeedTestListener

@Route(path = "/more/MoreSpeedTestFragment")
class MoreSpeedTestFragment : AbstractFragment<FragmentMoreSpeedTestBinding>(), SpeedTestListener {

    /**
     * The model is built lazily on first use, so the fragment must be attached by then, and
     * ViewModelProvider(this) keeps the same instance across configuration changes.
     */
    private val speedTestModel: SpeedTestModel by lazy { ViewModelProvider(this).get(SpeedTestModel::class.java) }

    override fun createBinding(
        inflate: LayoutInflater,
        container: ViewGroup?
    ): FragmentMoreSpeedTestBinding {
        return FragmentMoreSpeedTestBinding.inflate(inflate)
    }

    override fun initView() {
        resetViews()
        bindClickListeners()
    }

    /**
     * Puts the screen back to idle. The reset button calls this too, so it must re-enable
     * btnStart, which the start click disabled and onFinish leaves unchanged.
     */
    private fun resetViews() {
        binding.groupFinish.hide()
        binding.speedMeterView.setProgress(0f)
        binding.tvSpeed.text = "0.00"
        binding.groupSpeeding.show()
        binding.btnStart.text = "开始测速"
        binding.btnStart.isEnabled = true
    }

    private fun bindClickListeners() {
        binding.btnStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.btnStart.text = "测速中"
                binding.btnStart.isEnabled = false
                speedTestModel.startTest()
            }
        })
        binding.btnReset.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetViews()
            }
        })
    }

    override fun onFinish() {
        binding.groupFinish.show()
        binding.groupSpeeding.hide()
    }

    override fun initData() {
        speedTestModel.setListener(this)
        // The safe calls skip any stream the model returns as null. The current speed shows bare
        // on the meter and with a unit in the result, so a value of 12.5 gives "12.5Mbps".
        speedTestModel.getSpeed()?.observe(this){
            binding.tvSpeedResult.text = "$it" + "Mbps"
            binding.tvSpeed.text = it
        }
        speedTestModel.getAverageSpeed()?.observe(this){
            binding.tvAverageSpeed.text = "$it" + "Mbps"
        }
        speedTestModel.getMaxSpeed()?.observe(this){
            binding.tvMaxSpeed.text = "$it" + "Mbps"
        }
        speedTestModel.getProgress()?.observe(this) {
            binding.speedMeterView.setProgress(it)
        }
    }

    override fun onDestroy() {
        // Frees the model's test resources once this fragment is destroyed, unless it is being
        // recreated for a configuration change and will reuse the model.
        if (activity?.isChangingConfigurations != true) {
            speedTestModel.release()
        }
        super.onDestroy()
    }
}
