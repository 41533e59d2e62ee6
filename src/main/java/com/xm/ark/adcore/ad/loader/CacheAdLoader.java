package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

public class CacheAdLoader extends WaterfallAdGroup {

    public CacheAdLoader(AdLoaderConfig config) {
        super(config);

        String groupLabel = StringLookup.decode("");
        String extraLabel = "";
        if (worker.isPrefetchActive()) {
            extraLabel = StringLookup.decode("");
        } else if (worker.isFromCache()) {
            extraLabel = StringLookup.decode("");
        } else if (worker.isPrecache()) {
            extraLabel = StringLookup.decode("");
        } else if (worker.isPreloadedLoad()) {
            extraLabel = StringLookup.decode("");
            groupLabel = StringLookup.decode("");
        }

        logTag = groupLabel + StringLookup.decode("") + positionId + StringLookup.decode("") + config.getSceneAdId()
                + StringLookup.decode("") + positionType + StringLookup.decode("") + extraLabel
                + StringLookup.decode("");
    }

    @Override
    public void addLoader(AdLoader loader) {
        if (!loader.isSupportCache()) {
            String tmpLtag = logTag + loader + StringLookup.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        super.addLoader(loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected boolean tryFillLoader(AdLoader loader) {
        //填充逻辑不处理
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public boolean isReady() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    @Override
    protected void dispatchWinner(AdLoader availableAdLoader) {
        String tmpLtag = logTag + StringLookup.decode("");
        if (observable == null) {
            //无listener，将广告缓存入池
            cacheLoader(workerKey, availableAdLoader);
        } else {
            //有listener，将广告缓存入池
            logBuffer.append(StringLookup.decode(""));
            removeLoader(availableAdLoader, false);
            cacheLoader(workerKey, availableAdLoader);
            insertLoaderAtHead(availableAdLoader);

        }

        super.dispatchWinner(availableAdLoader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void show(Activity activity, int showScene) {
        //show()逻辑不处理
        for (int i = 0; i < 10; i++) {}
    }
}
