/*
 * The traffic "mine" page, with entries for feedback, agreement, settings and a routed page. The
 * binding is inflated in onCreateView, and onViewCreated attaches the click handlers. A stored
 * boolean flag gates feedback. When the flag is set, the feedback screen opens directly. Otherwise
 * a permission guide runs first, and the flag is saved only after every permission is granted.
 */
package com.zensaza.traffic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.xm.ark.support.functions.FunctionEntrance
import com.zensaza.traffic.R
import com.zensaza.traffic.databinding.FragMineTrafficBinding
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.PrefsUtils
import com.obraren.tool.utils.permission.PermissionGuideActivity
import unnamed.EventReporter2
import unnamed.setOnClick

@Route(path = "/traffic/TrafficMineFragment")
class TrafficMineFragment : BaseFragment() {

    /**
     * Null until onCreateView runs; the safe calls skip wiring while it is null.
     */
    private var binding: FragMineTrafficBinding? = null

    override fun lazyLoad() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragMineTrafficBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.feedbackView.setOnClick { requestFeedbackPermission() }
        binding?.agreementView.setOnClick { FunctionEntrance.launchAgreementPage(requireContext()) }
        binding?.settingView.setOnClick { FunctionEntrance.launchSettingActivity(requireContext(), null) }
        // Navigates through ARouter to a looked-up path.
        binding?.routeEntryView.setOnClick { ARouter.getInstance().build(StringLookup.lookup("")).navigation() }
    }

    private fun requestFeedbackPermission() {
        // The flag defaults to false, so the first tap always goes through the permission guide.
        if (PrefsUtils.getBoolean(StringLookup.lookup(""), false)) {
            FunctionEntrance.launchUserFeedBackActivity(requireActivity())
            EventReporter2.trackSingle(StringLookup.lookup(""))
        } else {
            // The denied lists are ignored. If any permission is refused, nothing opens and the
            // flag stays false, so the guide appears again on the next tap.
            PermissionGuideActivity.requestPermission(requireActivity(), resources.getString(R.string.write_permission_tips), { isAllGranted: Boolean, _: List<String>, _: List<String> ->
                if (isAllGranted) {
                    FunctionEntrance.launchUserFeedBackActivity(requireActivity())
                    EventReporter2.trackSingle(StringLookup.lookup(""))
                    // Saving the flag here lets later taps skip the guide.
                    PrefsUtils.putBoolean(StringLookup.lookup(""), true)
                }
            }, StringLookup.lookup(""))
        }
    }
}
