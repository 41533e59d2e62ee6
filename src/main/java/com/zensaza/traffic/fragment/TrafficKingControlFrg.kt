/*
 * Shows mobile and Wi-Fi data usage: plan usage against a stored quota, today's usage, a stacked
 * weekly bar chart, the current Wi-Fi name and the usage-access permission state. onViewCreated
 * runs initView once, which sets `initialized` so that each later onResume repeats the same
 * refreshes. While the fragment is resumed, a Timer ticks every 5 s and posts message 1 to
 * `handler`, which re-checks the permission (reloading stats when it is granted) and the Wi-Fi
 * name. Byte counts come from NetworkStatsManager through NetworkStatsHelper, counted from a cycle
 * start built from a stored start day. onStop cancels the Timer, and the next resume creates a new
 * one.
 */
package com.zensaza.traffic.fragment

import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.StatisticsReporter
import com.quavafen.stepaward.base.utils.DateUtils
import com.quavafen.stepaward.base.utils.ext.hide
import com.quavafen.stepaward.base.utils.ext.show
import com.umeng.socialize.utils.ContextUtil
import com.zensaza.traffic.R
import com.zensaza.traffic.TrafficDateUtils
import com.zensaza.traffic.activity.ApplicationControlActivity
import com.zensaza.traffic.activity.ApplicationPackageListActivity
import com.zensaza.traffic.activity.CourseSettingActivity
import com.zensaza.traffic.bean.ApplicationPackAgeBean
import com.zensaza.traffic.bean.Cash
import com.zensaza.traffic.databinding.FragmentTraffickingControlBinding
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowController
import com.zensaza.traffic.weight.TrafficPermisDialog
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.HttpClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PrefsUtils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

import unnamed.DataUsageManager
import unnamed.NetworkStatsHelper
import unnamed.OnFloatDismissListener
import unnamed.PrefsCache
import unnamed.SizeFormatter

@Route(path = "/traffic/TrafficKingControlFrg")
class TrafficKingControlFrg : BaseFragment() {

    /**
     * Set in onCreateView. UI writes go through safe calls, so they do nothing while this is null.
     */
    private var binding: FragmentTraffickingControlBinding? = null

    private val appList = ArrayList<ApplicationPackAgeBean>()
    /**
     * Request code for CourseSettingActivity. onActivityResult reacts only to request 1 with
     * result 2.
     */
    private val requestCode = 4
    /**
     * Written by checkUsagePermission. The app-list click reads it to choose between the list
     * screen and the usage-access settings.
     */
    private var hasPermission = false
    /**
     * Set to true in initView and set back to false by resetPermissionFlag at the end of initView
     * and of each initialized onResume.
     */
    private var loaded = false
    private var totalUsage = 0L      // 套餐已使用流量（本月，含额外基数）
    private var todayUsage = 0L      // 今日已用流量
    /**
     * Wi-Fi bytes since today's midnight. loadTrafficStats fills it and updateTrafficStats
     * displays it.
     */
    private var todayTotalUsage = 0L
    /**
     * Gates onResume. onViewCreated runs before onResume, so the first resume already finds this
     * true and refreshes again right after initView.
     */
    private var initialized = false
    /**
     * Null after onStop. startRefreshTimer then builds a new Timer, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private var refreshTimer: Timer? = null
    private var permisDialog: TrafficPermisDialog? = null
    /**
     * Plan size in GB read by refreshQuota. A stored 0 means no plan, and the remaining view is
     * hidden.
     */
    private var quotaGb: Float = 0f
    /**
     * Cached by setupChart. The chart keeps using the same axis objects.
     */
    private var xAxis: XAxis? = null
    private var leftAxis: YAxis? = null
    private var rightAxis: YAxis? = null

    // 刷新wifi信息、权限相关信息
    private val handler = object : Handler() {
        // The Handler is built without a Looper, so it binds to the thread that constructs the
        // fragment. Timer ticks post here rather than touching views from the Timer thread.
        @RequiresApi(Build.VERSION_CODES.M)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only `what == 1` is handled. That is the only message startRefreshTimer sends.
            if (msg.what == 1) {
                //检测是否有权限
                checkUsagePermission()
                refreshWifiName()
            }
        }
    }

    /**
     * attachToParent is false because the fragment framework attaches the returned root itself.
     */
    fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentTraffickingControlBinding {
        return FragmentTraffickingControlBinding.inflate(inflater, group, false)
    }

    protected fun getBinding(): FragmentTraffickingControlBinding? = binding

    /**
     * Throws NotImplementedError if called. The real loading runs through initView and onResume.
     */
    override fun loadData() {
        throw NotImplementedError(StringLookup.lookup("") + StringLookup.lookup(""))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before onViewCreated, because initView reads the binding right away.
        binding = this.inflateBinding(inflater, container)
        return binding!!.root
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        if (initialized) {
            refreshWifiName()
            checkUsagePermission()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                loadWeeklyChart()  // 加载数据
            }
            refreshQuota()
            reserved()
            startRefreshTimer()
            resetPermissionFlag()
            // Fetches cash only outside review and safe modes, the same condition that shows
            // cashLayout in bindClickListeners.
            if (!PrefsCache.isReviewMode() && !PrefsCache.isSafeMode()) {
                fetchCash()
            }
        }
    }

    // an app given a limit in the app list: show the managed apps with their usage
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 is the app list opened from appListIcon. A result code of 2 from it opens
        // ApplicationControlActivity.
        if (requestCode == 1 && resultCode == 2) {
            startActivity(Intent(activity, ApplicationControlActivity::class.java))
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling stops every task scheduled on this Timer, including repeats added by several
        // startRefreshTimer calls.
        refreshTimer?.cancel()
        refreshTimer = null
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun reserved() {
    }


    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        // Set first so the refreshes in onResume run on every later resume.
        initialized = true
        loaded = true
        // When the permission is granted this already calls loadTrafficStats, before the quota and
        // chart are drawn.
        checkUsagePermission()

        refreshQuota()        //流量使用情况
        // setupChart must run before loadWeeklyChart, so the formatters, axes and legend are in
        // place when data is first set.
        setupChart()          //加载表格
        refreshWifiName()    //设置当前链接的wifi
        loadWeeklyChart()    //加载本周流量
        addPlaceholderApp()  //首次加载占位列表
        startRefreshTimer()
        resetPermissionFlag()
        registerFloatWindowListener()
        bindClickListeners()


    }


    /**
     * Adds one default bean, so the list starts with a single entry.
     */
    private fun addPlaceholderApp() {
        appList.add(ApplicationPackAgeBean())
    }


    /**
     * Returns local midnight of the day containing `ts`. For example, 15:30:12.345 becomes
     * 00:00:00.000 of the same day. loadTrafficStats uses this as the start of "today".
     */
    fun toMillis(ts: Long): Long {
        val fmt = SimpleDateFormat(StringLookup.lookup(""))
        val day = Calendar.getInstance()
        day.timeInMillis = ts
        day[Calendar.HOUR_OF_DAY] = 0
        day[Calendar.MINUTE] = 0
        day[Calendar.SECOND] = 0
        day[Calendar.MILLISECOND] = 0
        return day.timeInMillis
    }

    // ================= 工具 =================


    fun formatFloatBytes(b: Float): String? {
        // Scales by 1024 into the range of the matching unit but appends no unit. For example,
        // 1536f formats 1.5 and 3145728f formats 3.0 through `df`.
        val df = DecimalFormat(StringLookup.lookup(""))
        return when {
            b < 1024 -> df.format(b.toDouble())
            b < 1024 * 1024 -> df.format(b.toDouble() / 1024)
            b < 1024 * 1024 * 1024 -> df.format(b.toDouble() / (1024 * 1024))
            else -> df.format(b.toDouble() / (1024 * 1024 * 1024))
        }
    }

    /**
     * 刷新wifi信息
     */
    private fun refreshWifiName() {
        val wifimanager =
            requireContext().applicationContext.getSystemService(StringLookup.lookup("")) as WifiManager
        val wifiInfo = wifimanager.connectionInfo
        // `connectionInfo` or its `ssid` may be null, which the first branch treats as not
        // connected. The second branch compares against a looked-up value for a name that cannot
        // be read.
        val wifiName = wifiInfo?.ssid
        if (wifiName == null) { //为空，未连接wifi
            binding?.wifiNameText?.text = StringLookup.lookup("")
            binding?.wifiLabelText?.text = StringLookup.lookup("")


        } else if (wifiName == StringLookup.lookup("")) { //获取不到当前Wifi的名称
            binding?.wifiNameText?.text = StringLookup.lookup("")
            binding?.wifiLabelText?.text = StringLookup.lookup("")

        } else { //显示当前Wifi的名称
            // The SSID is shown exactly as WifiManager returns it, in both text views.
            binding?.wifiNameText?.text = wifiName
            binding?.wifiLabelText?.text = wifiName

        }
    }

    /**
     * 检查APP使用情况权限
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkUsagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Returns before requireContext when the fragment is detached.
            if (isDetached) return
            val appOps = requireContext().getSystemService(StringLookup.lookup("")) as AppOpsManager
            // Asks for this app's uid and package. Only MODE_ALLOWED counts as granted, so
            // MODE_DEFAULT, MODE_IGNORED and others all take the else branch.
            val mode = appOps.checkOpNoThrow(
                StringLookup.lookup(""),
                Process.myUid(),
                ContextUtil.getPackageName()
            )
            if (mode == AppOpsManager.MODE_ALLOWED) {
                // 已有权限，更新 UI 逻辑
                binding?.permissionTipText?.visibility = View.GONE
                binding?.grantedText?.visibility = View.VISIBLE
                hasPermission = true
                // Runs on every granted check, including each 5 s tick, so the usage numbers stay
                // current while the page is resumed.
                loadTrafficStats()
            } else {
                hasPermission = false
                // 没有权限，提示用户前往设置开启
                binding?.permissionTipText?.visibility = View.VISIBLE
                binding?.grantedText?.visibility = View.GONE
            }
        }
    }


    private fun startRefreshTimer() {
        // A Timer is created only when none exists. Each call still adds another repeating task to
        // it. Delay 0 and period 5000 give one tick at once, then one every 5 s.
        if (refreshTimer == null) refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                // The task runs on the Timer thread. Ticks while the fragment is paused or stopped
                // post nothing, so the handler only refreshes a visible page.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    handler.sendEmptyMessage(1)
                }
            }
        }, 0, 5000)
    }

    private fun bindClickListeners() {
        if (!PrefsCache.isReviewMode() && !PrefsCache.isSafeMode()) {
            binding?.cashLayout?.show()
        } else {
            binding?.cashLayout?.hide()
        }

        // Swaps the open button for the "opened" label. registerFloatWindowListener swaps them
        // back when the window is dismissed.
        binding?.openFloatText?.setOnClickListener {
            FloatWindowController.show()
            binding?.openFloatText?.visibility = View.GONE
            binding?.floatOpenedText?.visibility = View.VISIBLE
        }
        binding?.appListIcon?.setOnClickListener {
            // `hasPermission` is the value from the last checkUsagePermission. The list opens with
            // request 1, which onActivityResult handles.
            DataUsageManager.getInstance(requireContext())
                .ensurePermission(requireActivity()) {
                    if (hasPermission) {
                        startActivityForResult(
                            Intent(activity, ApplicationPackageListActivity::class.java), 1
                        )
                    } else {
                        openUsageAccessSettings()
                    }
                }
        }
        binding?.openPermissionText?.setOnClickListener {
            DataUsageManager.getInstance(requireContext())
                .ensurePermission(requireActivity()) {
                    openUsageAccessSettings()
                }

        }
        // progressLayout doubles as the first tab header: it shows tab one's indicator and content
        // and hides tab two's.
        binding?.progressLayout?.setOnClickListener {

            binding?.firstTabIndicator?.visibility = View.VISIBLE
            binding?.secondTabIndicator?.visibility = View.GONE
            binding?.firstTabContent?.visibility = View.VISIBLE
            binding?.secondTabContent?.visibility = View.GONE
        }
        binding?.secondTabLayout?.setOnClickListener {

            // Switching to the second tab also starts DataUsageManager before the tab views swap.
            DataUsageManager.getInstance(requireContext()).start(requireActivity())
            binding?.firstTabIndicator?.visibility = View.GONE
            binding?.secondTabIndicator?.visibility = View.VISIBLE
            binding?.firstTabContent?.visibility = View.GONE
            binding?.secondTabContent?.visibility = View.VISIBLE
        }
        binding?.courseSettingText?.setOnClickListener {

            startActivityForResult(
                Intent(activity, CourseSettingActivity::class.java), requestCode
            )
        }
        binding?.permissionTipText?.setOnClickListener {
            // The dialog is built lazily once and reused on later clicks.
            if (permisDialog == null) permisDialog = TrafficPermisDialog(activity)
            permisDialog?.show(requireActivity().supportFragmentManager, " ")
            permisDialog?.setDeleteMode(false)

        }

        binding?.stopIcon?.setOnClickListener {
            StatisticsReporter.reportStop(requireContext())
        }
        binding?.startIcon?.setOnClickListener {
            StatisticsReporter.reportStart(requireContext())
        }

        binding?.detailLayout?.setOnClickListener {
            // The route path and both extra keys come from StringLookup. The extras are the int 0
            // and the boolean true.
            ARouter.getInstance()
                .build(StringLookup.lookup(""))
                .withInt(StringLookup.lookup(""), 0)
                .withBoolean(StringLookup.lookup(""), true)
                .navigation()

        }


    }

    /**
     * Configures the weekly bar chart once. loadWeeklyChart only supplies or replaces data.
     */
    private fun setupChart() {
        binding?.barChart?.description?.isEnabled = false
        binding?.barChart?.setMaxVisibleValueCount(40)
        binding?.barChart?.setDrawBorders(false)
        xAxis = binding?.barChart?.xAxis
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        leftAxis = binding?.barChart?.axisLeft
        rightAxis = binding?.barChart?.axisRight
        xAxis?.setDrawGridLines(false)
        leftAxis?.setDrawGridLines(false)
        rightAxis?.setDrawGridLines(false)
        xAxis?.setDrawAxisLine(false)
        xAxis?.valueFormatter = UnitValueFormatter()
        rightAxis?.enableGridDashedLine(10f, 10f, 0f)
        binding?.barChart?.setPinchZoom(false)
        binding?.barChart?.setDrawGridBackground(false)
        binding?.barChart?.setDrawBarShadow(false)

        // 禁用缩放和拖动
        binding?.barChart?.setScaleEnabled(false)
        // With touch off, the chart takes no taps or drags, so nothing is highlighted or scrolled.
        binding?.barChart?.setTouchEnabled(false)

        binding?.barChart?.setDrawValueAboveBar(false)

        // 禁用标记视图
        binding?.barChart?.setDrawMarkers(false)

        // 禁用整柱高亮
        binding?.barChart?.isHighlightFullBarEnabled = false

        // `!!` throws if binding is null. This is reached only from initView, after onCreateView
        // has set it.
        val left = binding?.barChart?.axisLeft!!
        left.setValueFormatter(BarValueFormatter())
        // Usage is never negative, so the left axis is pinned at 0 and bars grow upward from the
        // baseline.
        left.setAxisMinimum(0f)
        binding?.barChart?.axisRight?.isEnabled = false
        val l = binding?.barChart?.legend!!
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.setFormSize(8f)
        l.setTextSize(10f)
        l.setXEntrySpace(6f)
    }

    /**
     * FloatWindowController holds this listener. getBinding is read at dismiss time, so it reaches
     * whatever binding exists then.
     */
    private fun registerFloatWindowListener() {
        FloatWindowController.setDismissListener(object : OnFloatDismissListener {
            override fun onDismiss() {
                getBinding()?.openFloatText?.visibility = View.VISIBLE
                getBinding()?.floatOpenedText?.visibility = View.GONE

            }

        })
    }

    /**
     * 首次进入页面置为 true，此处重置为 false
     */
    private fun resetPermissionFlag() {
        loaded = false
    }


    /**
     * Labels the x axis with a looked-up prefix plus the formatted x value. loadWeeklyChart places
     * bars at x = 1..7.
     */
    class UnitValueFormatter : ValueFormatter() {
        private val mFormat = DecimalFormat(StringLookup.lookup(""))
        override fun formatValue(value: Float): String {
            return StringLookup.lookup("") + mFormat.format(value.toDouble())
        }
    }

    /**
     * Only formatValue changes the output. The other overrides delegate to ValueFormatter. It
     * formats both the left axis and the bar values.
     */
    private class BarValueFormatter : ValueFormatter() {
        private val mFormat = DecimalFormat(StringLookup.lookup(""))

        override fun formatAxisLabel(value: Float, axis: AxisBase): String {
            return super.formatAxisLabel(value, axis)
        }

        override fun formatBarLabel(barEntry: BarEntry): String {
            return super.formatBarLabel(barEntry)
        }

        override fun formatValue(value: Float): String {
            return "" + mFormat.format(value.toDouble())
        }

        override fun formatCandleLabel(candleEntry: CandleEntry): String {
            return super.formatCandleLabel(candleEntry)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun loadTrafficStats() {
        val nowMs = System.currentTimeMillis()
        val startTodayMs = toMillis(nowMs)
        val mgr =
            requireContext().getSystemService(StringLookup.lookup("")) as NetworkStatsManager? ?: return
        // 额外基数（GB->B）
        val extraKb = if (PrefsUtils.getFloat(StringLookup.lookup(""), 0.0f) == 0.0f) 0f
            else PrefsUtils.getNumber(StringLookup.lookup("")) * 1073741824
        val startMonthMs = getMonthStartMillis()
        // Mobile bytes since the cycle start from getMonthStartMillis.
        val networkUsage = NetworkStatsHelper.of(mgr).getMobileBytes(requireContext(), startMonthMs)
        // 套餐已使用：加上额外基数
        totalUsage = (networkUsage + extraKb).toLong()
        binding?.usedTotalText?.text = formatBytes(totalUsage)
        // 今日已用
        todayUsage = NetworkStatsHelper.of(mgr).getMobileBytes(requireContext(), startTodayMs)
        binding?.todayUsedText?.text = formatBytes(todayUsage)
        // Wi-Fi bytes since midnight are kept in a field so updateTrafficStats can display them.
        todayTotalUsage = NetworkStatsHelper.of(mgr).getWifiBytes(requireContext(), startTodayMs)
        updateTrafficStats(mgr)
    }

    private fun updateTrafficStats(mgr:NetworkStatsManager) {
        val startMonthMs = getMonthStartMillis()
        // Wi-Fi bytes since the same cycle start are written to both month-total views.
        val monthTotal: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsHelper.of(mgr).getWifiBytes(requireContext(), startMonthMs)
        } else 0L
        binding?.monthTotalText?.text = formatBytes(monthTotal)
        binding?.listMonthTotalText?.text = formatBytes(monthTotal)
        binding?.todayTotalText?.text = formatBytes(todayTotalUsage)
    }

    /**
     * Cycle start from a stored day of month. With start day 25 and today the 10th, endDay 10 <
     * 25, so the result is the 25th of last month at 00:00:00. With today the 28th, it is this
     * month's 25th. Milliseconds keep the current value. Calendar is lenient, so a start day of 0
     * gives last month's final day, and month −1 in January rolls to December of the previous
     * year.
     */
    private fun getMonthStartMillis(): Long {
        val startDay = (PrefsUtils.getInt(StringLookup.lookup(""), 0))
        val calendar = Calendar.getInstance()
        var endDay = calendar[Calendar.DATE]
        //设置本月开始的时间
        calendar[Calendar.DATE] = startDay
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        //表示结束日期没有开始日期大，表示已经跨了月，开始日期应该减一
        if (endDay < startDay) {
            calendar[Calendar.MONTH] = calendar[Calendar.MONTH] - 1
        }
        return calendar.timeInMillis
    }

    private fun fetchCash() {
        // Asynchronous request. The response may arrive after the page has stopped.
        HttpClient.request(NetworkParams.getUrl(StringLookup.lookup("")))
            .execute(object : IResponse<Cash> {
                override fun onSuccess(data: Cash?) {
                    // Writes only when the fragment is at least STARTED. A null `data` or `money`
                    // sets null text, which shows as empty.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        getBinding()?.moneyText?.text = data?.money ?: null
                    }
                }

                // On failure the previous money text stays.
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                }
            })
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun loadWeeklyChart() {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        // 设置为本周第一天
        calendar[Calendar.DAY_OF_WEEK] = 1

        // 获取本周第一天
        val startOfWeek = calendar[Calendar.DAY_OF_WEEK].toFloat()
        val entries = ArrayList<BarEntry>()
        val mgr =
            requireContext().getSystemService(StringLookup.lookup("")) as NetworkStatsManager?
        if (mgr == null){return}
        val currentDay = System.currentTimeMillis()
        val date = formatDate(currentDay).toString()
        // The loop reads indices 0..6, so this list must have at least 7 timestamps. Each day
        // spans [t[i], t[i+1]).
        val timestamps = TrafficDateUtils.getWeekTimestamps(date, StringLookup.lookup(""))
        for (i in 0 until 7) {
            val startTime: Long
            val endTime: Long
            // On the last index the next timestamp is missing. For example, with 7 entries at i =
            // 6, 6 < 6 is false, so the day ends at t[6] + 86,400,000 ms.
            if (i < timestamps.size - 1) {
                startTime = timestamps[i]
                endTime = timestamps[i + 1]
            } else {
                startTime = timestamps[i]
                endTime = timestamps[i] + 24 * 60 * 60 * 1000L
            }
            var startOfDay = StringLookup.lookup("")
            var rangeLog = StringLookup.lookup("") + startTime + StringLookup.lookup("") + endTime +
                StringLookup.lookup("") + i
            var totalUseData = NetworkStatsHelper.of(mgr).getMobileBytesInRange(requireContext(), startTime, endTime)
            var totalUseTime = NetworkStatsHelper.of(mgr).getWifiBytesInRange(requireContext(), startTime, endTime)
            // both stacks in MB, so that the bars share one unit
            var floatValue: Float = totalUseData / (1024 * 1024)
            var floatTimeValue: Float = totalUseTime / (1024 * 1024)
            // 将每天的数据添加到 entries 中
            entries.add(
                BarEntry(
                    (i + startOfWeek),
                    floatArrayOf(floatValue, floatTimeValue), null
                )
            )
        }
        // When a data set already exists, only its values are replaced and notified. Colors and
        // stack labels are set once, in the else branch.
        if (binding?.barChart?.data != null
            && binding?.barChart?.data!!.dataSetCount > 0
        ) {
            val set1 = binding?.barChart!!.data
                .getDataSetByIndex(0) as BarDataSet
            set1.values = entries
            binding?.barChart!!.data.notifyDataChanged()
            binding?.barChart!!.notifyDataSetChanged()
        } else {
            // The two colors and stack labels follow the stack order: the first is the mobile
            // value, the second the Wi-Fi value. The first label is copied from chartLabelText.
            val set1 = BarDataSet(entries, " ")
            set1.setDrawIcons(false)
            set1.setColors(
                ContextCompat.getColor(requireContext(), R.color.color_7291F3),
                ContextCompat.getColor(requireContext(), R.color.color_27DDCB)
            )
            set1.stackLabels = arrayOf(
                binding?.chartLabelText?.text.toString(),
                StringLookup.lookup("")
            )
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.setValueFormatter(BarValueFormatter())
            data.setValueTextColor(Color.WHITE)
            data.setHighlightEnabled(false)
            binding?.barChart?.data = data
        }
        // 动态调整
        binding?.barChart?.setFitBars(true)
        // `!!` holds because both branches leave the chart with data. Value text is turned off on
        // every set, whichever branch ran.
        for (set in binding?.barChart?.data?.dataSets!!) (set as BarDataSet).setDrawValues(false)
        binding?.barChart?.invalidate()
    }

    //没有权限时跳转到使用情况访问设置
    private fun openUsageAccessSettings() {
        // Opens the settings screen only when the op is still not allowed. Request 10 is not
        // handled in onActivityResult. A grant is picked up by the next checkUsagePermission from
        // onResume or a timer tick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val appOps = requireContext().getSystemService(StringLookup.lookup("")) as AppOpsManager
            val mode = appOps.checkOpNoThrow(
                StringLookup.lookup(""),
                Process.myUid(),
                ContextUtil.getPackageName()
            )
            if (mode != AppOpsManager.MODE_ALLOWED) {
                startActivityForResult(
                    Intent(StringLookup.lookup("")),
                    10
                )
            }
        }
    }

    /**
     * Zero returns its own string. Otherwise the value is divided into the largest unit below its
     * size, plus a looked-up suffix. For example, 1536 gives df.format(1.5) with the KB-range
     * suffix, and 5242880 gives df.format(5.0) with the MB-range suffix.
     */
    fun formatBytes(bytes: Long): String? {
        val df = DecimalFormat(StringLookup.lookup(""))
        return if (bytes == 0L) StringLookup.lookup("")
        else if (bytes < 1024) df.format(bytes.toDouble()) + StringLookup.lookup("")
        else if (bytes < 1024 * 1024) df.format(bytes.toDouble() / 1024) + StringLookup.lookup("")
        else if (bytes < 1024 * 1024 * 1024) df.format(bytes.toDouble() / (1024 * 1024)) + StringLookup.lookup("")
        else df.format(bytes.toDouble() / (1024 * 1024 * 1024)) + StringLookup.lookup("")
    }

    // 时间戳转日期
    fun formatDate(timestamp: Long): String? {
        // The result feeds TrafficDateUtils.getWeekTimestamps in loadWeeklyChart, which parses it
        // with another looked-up pattern.
        val dateFormat = SimpleDateFormat(StringLookup.lookup(""))
        return dateFormat.format(Date(timestamp))
    }

    /**
     * Fills the quota views only when a plan is stored: remaining bytes, a progress bar with its
     * color, a percent, the cycle start day and the days until the next cycle.
     */
    private fun refreshQuota() {
        //只有不空才进入套餐展示
        if (PrefsUtils.getFloat(StringLookup.lookup(""), 0.0f) != 0.0f) {
            //填充值
            binding?.quotaLabel?.text = StringLookup.lookup("")

            // Plan size in GB. It is later converted to bytes as quotaGb × 1024³.
            quotaGb = PrefsUtils.getFloat(StringLookup.lookup(""), 0.0f)

            val df = DecimalFormat(StringLookup.lookup(""))
            //仅仅是展示的流量使用情况
            val showTrafficExtra =
                if (PrefsUtils.getFloat(StringLookup.lookup(""), 0.0f) == 0.0f) 0.0f
                else PrefsUtils.getFloat(StringLookup.lookup(""), 0.0f) * 1024 * 1024 * 1024
            val totalB: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val mgr =
                    requireContext().getSystemService(StringLookup.lookup("")) as NetworkStatsManager? ?: return
                NetworkStatsHelper.of(mgr).getMobileBytes(requireContext(), getMonthStartMillis())
            } else 0

            // The float is parsed through its decimal string into BigDecimal, which accepts
            // exponent forms such as those Float.toString produces for large values.
            val qb = java.lang.String.valueOf(quotaGb * 1024 * 1024 * 1024)
            val total = BigDecimal(qb).toLong()
            // Remaining bytes = quota − mobile use − extra base. A negative result marks the plan
            // as over.
            var remain = (total - totalB - showTrafficExtra).toLong()
            val over = remain < 0
            // abs keeps the formatter input non-negative. When over, the formatted parts are not
            // shown.
            val remainArr = SizeFormatter.formatParts(abs(remain), 1)
            if (over) {
                binding?.remainingText?.text = StringLookup.lookup("")
            } else {
                binding?.remainingText?.text = remainArr[0] + remainArr[1]
            }
            binding?.remainingText?.visibility = View.VISIBLE
            var rate = 0f
            if (!over) {
                // Fraction of the quota still left. For example, a 10 GB quota with 2 GB used
                // leaves 8 GB, so the rate is 0.8. That is above 0.75 and takes the first color
                // branch.
                rate = remain / (total * 1f)
                val progressStr = df.format(rate.toDouble())
                // toFloat must be able to parse `df`'s output. A locale that writes a comma
                // decimal separator would make it throw NumberFormatException.
                var progress = progressStr.toFloat()
                if (rate > 0.75f){
                    binding?.progressLayout?.setProgress(
                        df.format(progress.toDouble()).toFloat(),
                        StringLookup.lookup("")
                    )
                    binding?.percentText?.setTextColor(Color.parseColor(StringLookup.lookup("")))

                }else{
                    binding?.progressLayout?.setProgress(
                        df.format(progress.toDouble()).toFloat(),
                        StringLookup.lookup("")
                    )
                    binding?.percentText?.setTextColor(Color.parseColor(StringLookup.lookup("")))
                }
                // The percent text is the `df`-rounded fraction times 100, followed by "%".
                binding?.percentText?.text = "${df.format(progress.toDouble()).toDouble() * 100}%"
            } else {
                // Over quota: the bar is drawn full and a fixed looked-up text replaces the
                // percent.
                binding?.progressLayout?.setProgress(1f, StringLookup.lookup(""))
                binding?.percentText?.setTextColor(Color.parseColor(StringLookup.lookup("")))
                binding?.percentText?.text = StringLookup.lookup("")
            }
            val startDate = PrefsUtils.getInt(StringLookup.lookup(""), 0)
            binding?.startDateText?.text = "$startDate" + ""
            val calendar = Calendar.getInstance()
            val startTime = calendar.time

            val endDayOfMonth = calendar[Calendar.DATE]
            val endMonth = calendar[Calendar.MONTH]
            // The next cycle starts on startDate this month, or next month once today is past it.
            // With start 5 and today the 20th, it is the 5th of next month. With start 25 and
            // today the 25th, it stays today.
            if (endDayOfMonth > startDate) {
                calendar[Calendar.MONTH] = endMonth + 1
            }
            calendar[Calendar.DATE] = startDate
            val endTime = calendar.time
            val diff = DateUtils.daysBetween(startTime, endTime)
            binding?.daysLeftText?.text = "$diff"
        } else {
            // Without a stored plan, only the remaining view is hidden. The other quota views keep
            // their layout values.
            binding?.remainingText?.visibility = View.GONE
        }
    }
}
