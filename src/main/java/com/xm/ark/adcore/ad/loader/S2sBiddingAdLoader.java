/*
 * Base for loaders priced by server-side bidding. A subclass reports its price through
 * onS2sPriceSuccess, which caches the bid fields, sets the source ECPM and notifies
 * biddingS2SGetPriceSuccess. The win and loss overrides flip load modes 4 and 8 and store the
 * opposing loader. They then compute a price in cents, call the subclass's onBiddingWon or
 * onBiddingLost, and report the fill result to statistics.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.SystemClock;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.AdStatisticsReporter;

/**
 * 支持服务端竞价的自定义广告加载器
 */
public abstract class S2sBiddingAdLoader extends AdLoader {


    public S2sBiddingAdLoader(Context context, AdSource adSource,
                              PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                              AdWorkerParams adWorkerParams, String loadSourceType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, loadSourceType);
    }

    /**
     * 服务端返回来的广告价格
     */
    protected Double s2sPrice;

    /**
     * 服务端返回来的广告价格的返回结果的签名
     */
    protected String s2sSign;

    /**
     * 服务端返回来的广告价格的id
     */
    protected String s2sBidId;

    /**
     * 服务端返回来的广告价格的扩展信息
     */
    protected String s2sExt;

    /**
     * lossLoader holds the loader that beat this one.
     */
    protected AdLoader lossLoader;
    /**
     * winnerLoader holds the loader this one beat, which is the opponent whose price
     * computeWinEcpm uses as B.
     */
    protected AdLoader winnerLoader;

    /**
     * 计算之后的ecpm
     */
    protected int winEcpm;
    /**
     * lossEcpm is the winner's ECPM plus the loss adjustment, in cents, as computed by
     * computeLossEcpm.
     */
    protected int lossEcpm;

    /**
     * 是否竞价胜利者
     */
    @Deprecated
    protected boolean biddingWon;


    /**
     * This is always true, so every subclass is treated as server-side bidding.
     */
    @Override
    protected boolean isBiddingModeS2s() {
        // 只支持s2s
        return true;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winnerLoader) {
        super.biddingECPMLoss(winnerLoader);

        // Outside bidding mode, only the superclass handling runs.
        if (isBiddingMode()) {
            biddingWon = false;

            // Mode 8 is added and mode 4 removed, the mirror of the win path, so only the latest
            // outcome's mode stays set.
            addLoadMode(8);
            removeLoadMode(4);
            this.lossLoader = winnerLoader;
            // lossLoader上报失败的时候的ecmp
            this.lossEcpm = computeLossEcpm(winnerLoader.getEcpmByProperty());
            String lossEcpmLog = com.obraren.step_obraren.StringLookup.lookup("") + this.lossLoader.getEcpmByProperty() +
                    com.obraren.step_obraren.StringLookup.lookup("") + this.lossEcpm +
                    com.obraren.step_obraren.StringLookup.lookup("");
            String winBiddingLoaderFailLog = com.obraren.step_obraren.StringLookup.lookup("") + this.getSource().getSourceType() +
                    com.obraren.step_obraren.StringLookup.lookup("") + this.lossEcpm +
                    com.obraren.step_obraren.StringLookup.lookup("");
            onBiddingLost();

            String biddingLossCallLog = com.obraren.step_obraren.StringLookup.lookup("") + this.getSource().getSourceType() +
                    com.obraren.step_obraren.StringLookup.lookup("") + this.positionId +
                    com.obraren.step_obraren.StringLookup.lookup("") + this.lossEcpm;
            // loadFailStat runs only when the reporting switch is off.
            if (!AdConfigSwitch.getInstance().isReportEnabled()) {
                loadFailStat(com.obraren.step_obraren.StringLookup.lookup(""));
            }
            AdStatisticsReporter.reportAdFillResult(mStatisticsAdBean, false, this.lossEcpm);
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loser) {
        super.biddingECPMWin(loser);

        if (isBiddingMode()) {
            this.biddingWon = true;
            addLoadMode(4);
            removeLoadMode(8);
            // This must be set before computeWinEcpm runs, because that method reads the
            // opponent's ECPM from winnerLoader.
            this.winnerLoader = loser;
            // 计算胜利服务端上报的ecpm
            this.winEcpm = computeWinEcpm();
            String winEcpmLog = com.obraren.step_obraren.StringLookup.lookup("") + this.getSource().getSourceType() +
                    com.obraren.step_obraren.StringLookup.lookup("") + this.winEcpm +
                    com.obraren.step_obraren.StringLookup.lookup("");
            // 执行竞胜逻辑方法
            onBiddingWon();

            String winnerFetchCallLog = com.obraren.step_obraren.StringLookup.lookup("") + this.getSource().getSourceType() +
                    com.obraren.step_obraren.StringLookup.lookup("") + this.positionId +
                    com.obraren.step_obraren.StringLookup.lookup("") + this.winEcpm;
            AdStatisticsReporter.reportAdFillResult(mStatisticsAdBean, true, this.winEcpm);
        }
    }

    /**
     * 开启倒计时
     */
    protected void startBiddingCountdown() {
        String startCountdownLog = com.obraren.step_obraren.StringLookup.lookup("") + this.getSource().getSourceType() +
                com.obraren.step_obraren.StringLookup.lookup("") + this.positionId +
                com.obraren.step_obraren.StringLookup.lookup("");
        // The countdown is started before the subclass callback runs.
        startCountTime();
        onBiddingStarted();
    }

    /**
     * 计算胜利时ecpm
     * 分 = max(0, min(自身ecpm - 随机0.01~0.05, 对手ecpm + 竞胜调整价)) * 100
     *
     * @return 最后的广告价格（单位：分）
     */
    protected int computeWinEcpm() {
        double winAdjust = 5.0;
        BigDecimal bigDecimal = AdConfigSwitch.getInstance().getBiddingAdjust();

        // A
        // 随机减少0.01-0.05元
        double random = Math.random() * winAdjust + 1.0;
        random = Math.floor(random);
        double A = getEcpmByProperty() - random *0.01;

        // B
        double B = this.winnerLoader == null ? getEcpmByProperty() : this.winnerLoader.getEcpmByProperty();
        B = B + bigDecimal.doubleValue();

        // 取最小值
        double winValue = Math.min(A, B);

        // Example: an own ECPM of 10.00 with a random value of 3 gives A = 9.97. An opponent at
        // 8.00 with an adjust of 0.5 gives B = 8.5. The minimum is 8.5, so the result is 850.
        // intValue truncates, and the max clamps negatives to 0.
        return Math.max(0, BigDecimal.valueOf(winValue).multiply(BigDecimal.valueOf(100)).intValue());
    }

    /**
     * 计算失败时ecpm
     * 分 = (ecpm + 竞败调整价) 向下取整 * 100
     * @return 最后的广告价格（单位：分）
     */
    protected int computeLossEcpm(double loseECPM) {
        BigDecimal bigDecimal = AdConfigSwitch.getInstance().getLossAdjust();

        // RoundingMode.DOWN truncates toward zero to whole units before multiplying by 100, so the
        // result is always a multiple of 100.
        return BigDecimal.valueOf(loseECPM).add(bigDecimal).setScale(0, RoundingMode.DOWN)
                .multiply(BigDecimal.valueOf(100)).intValue();
    }

    /**
     * 开始竞价回调
     */
    protected abstract void onBiddingStarted();

    /**
     * 竞价失败回调
     */
    protected abstract void onBiddingLost();

    /**
     * 竞价胜利回调
     */
    protected abstract void onBiddingWon();

    /**
     * s2s获取竞价价格成功
     *
     * @param s2sBidId 竞价Id
     * @param s2sPrice 竞价广告价格
     * @param s2sSign  竞价广告签名
     * @param s2sExt   竞价广告扩展
     */
    protected void onS2sPriceSuccess(String s2sBidId, Double s2sPrice, String s2sSign, String s2sExt) {
        // 缓存竞价信息
        this.s2sBidId = s2sBidId;
        this.s2sPrice = s2sPrice;
        this.s2sSign = s2sSign;
        this.s2sExt = s2sExt;
        // The reported price also becomes this source's ECPM, which later win and loss pricing
        // reads through getEcpmByProperty.
        setCurADSourceEcpmPrice(s2sPrice);

        // 重置加载超时
        resetLoadAdTimeOutHandler();
        // 记录s2s请求价格耗时时间
        mStatisticsAdBean.setS2sRequestPriceTime(SystemClock.uptimeMillis());
        String s2sPriceSuccessLog = com.obraren.step_obraren.StringLookup.lookup("") + this.getSource().getSourceType() +
                com.obraren.step_obraren.StringLookup.lookup("") + this.positionId +
                com.obraren.step_obraren.StringLookup.lookup("") + this.s2sPrice;
        // 获取到竞价结果，需要回调函数
        biddingS2SGetPriceSuccess();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // This is always true, so ECPM calculation is enabled for every server-side bidding
        // loader.
        return true;
    }
}
