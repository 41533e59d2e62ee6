/*
 * Shows the app's name, icon and version number on an about page. It gives each of the three rows
 * (about us, feedback and privacy) a listener that turns off that row's clicks for 1000 ms after a
 * tap, which stops repeated taps from opening a screen twice. The feedback and privacy listeners
 * receive this fragment so they can get a context at the moment of the click.
 */
package com.xm.trafficmore

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.xm.trafficmore.databinding.FragmentMoreMineBinding
import com.obraren.tool.base.fragment.AbstractFragment

/**
 * 关于我们
 **/

@Route(path = "/more/MoreMineFragment")
class MoreMineFragment : AbstractFragment<FragmentMoreMineBinding>() {
    //创建视图绑定
    override fun createBinding(
        inflate: LayoutInflater,
        container: ViewGroup?
    ): FragmentMoreMineBinding {
        return FragmentMoreMineBinding.inflate(inflate)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        //设置APP名称
        binding.tvAppName.text = AppUtils.getAppName()
        //设置app图标
        Glide.with(this).asDrawable().centerCrop().load(AppUtils.getAppIcon())
            .into(binding.ivAppIcon)
        //APP版本号
        binding.tvVersion.text = "版本V" + AppUtils.getAppVersionName()
        /**关于点击事件
         * 参数一：按钮
         * 参数二：1000L表示1000毫秒_1秒*/
        binding.llAboutUs.setOnClickListener(AboutClickListener(binding.llAboutUs, 1000L))
        // These listeners keep a reference to this fragment and call requireContext on each click,
        // which throws if a tap arrives after the fragment has detached.
        binding.llFeedback.setOnClickListener(FeedbackClickListener(binding.llFeedback, 1000L, this))
        binding.llPrivacy.setOnClickListener(PrivacyClickListener(binding.llPrivacy, 1000L, this))
    }

    override fun initData() {

    }
}
