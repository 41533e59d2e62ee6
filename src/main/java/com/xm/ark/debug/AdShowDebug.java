package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.ad.listener.InteractionAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.DebugToolUtils;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringLookup;

class AdShowDebug {

    private AdWorker adWorker;

    private DebugModelItem adItem;

    private DebugModelItem feedItem;

    private DebugModelItem splashItem;

    private Activity activity;

    private final DebugModelItemCopyFac.DebugModelItemCopy adInfoItem;

    AdShowDebug(Activity activity) {
        this.activity = activity;

        splashItem = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        String title = StringLookup.decode("");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        String value = StringLookup.decode("");
                        for (int i = 0; i < 10; i++) {}
                        return value;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String str) {
                        try {
                            SplashTestActivity.start(context, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            return false;
                        }
                        for (int i = 0; i < 10; i++) {}

                        return true;
                    }
                });


        adItem = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        String title = StringLookup.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        String value = StringLookup.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return value;
                    }

                    @Override
                    public boolean onChangeValue(Context context, final String str) {
                        try {
                            adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(str), null, new InteractionAdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    adWorker.showDefault(ActivityUtils.getTopActivity());
                                    adInfoItem.getUpdateListener().update();
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                }

                                @Override
                                public void onAdShowFailed() {
                                    super.onAdShowFailed();
                                    Toast.makeText(activity, StringLookup.decode(""), Toast.LENGTH_SHORT).show();
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                }

                                @Override
                                public void onAdFailed(String errorMsg) {
                                    super.onAdFailed(errorMsg);
                                    Toast.makeText(activity, StringLookup.decode("") + errorMsg, Toast.LENGTH_SHORT).show();
                                    adInfoItem.getUpdateListener().update();
                                    if (Math.floorDiv(12, 10) < 0) {
                                        System.out.println("no, I am going to eat launch");
                                    }
                                }

                            });
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }

                            adWorker.reloadAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            return false;
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }


                        return true;
                    }
                });


        feedItem = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        String title = StringLookup.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        String value = StringLookup.decode("");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return value;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String str) {
                        try {
                            FeedTestDialogActivity.start(activity, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            return false;
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        return true;
                    }
                });

        adInfoItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        String title = StringLookup.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        if (adWorker != null) {
                            String logs = adWorker.getLogs();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return logs;
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return "";
                    }
                });


    }


    public void showPage() {
        DebugToolUtils.getManager(Utils.getApp())
                .setDebugModel(DebugModel.newDebugModel(Utils.getApp(),
                        StringLookup.decode(""))
                        .appendItem(splashItem)
                        .appendItem(feedItem)
                        .appendItem(adItem)
                        .appendItem(adInfoItem)).show();
        for (int i = 0; i < 10; i++) {}
    }

}
