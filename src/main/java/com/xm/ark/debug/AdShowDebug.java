/*
 * Builds a debug page for loading test ads by hand. Three edit items each pass the text the user
 * types to a different action: one starts SplashTestActivity, one starts FeedTestDialogActivity,
 * and one creates an AdWorker for a SceneAdRequest, reloads it, and shows it once it has loaded.
 * The latest AdWorker sits in a field that a copy item also uses, and that copy item's text is the
 * worker's logs. The load callbacks call the copy item's update listener, so the logs refresh
 * after a load succeeds or fails. The constructor creates every item; showPage only adds them to a
 * DebugModel and shows it.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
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

    /**
     * Holds the worker from the latest submission; each new submission replaces it, and adInfoItem
     * reads its logs from here.
     */
    private AdWorker adWorker;

    private DebugModelItem adItem;

    private DebugModelItem feedItem;

    private DebugModelItem splashItem;

    /**
     * Used as the Toast context and to start the feed test activity.
     */
    private Activity activity;

    /**
     * The field is final but is read inside adItem's callbacks; those callbacks run only when a
     * load finishes, which is after the constructor has assigned it.
     */
    private final DebugModelItemCopyFac.DebugModelItemCopy adInfoItem;

    AdShowDebug(Activity activity) {
        this.activity = activity;

        // Starts the splash test with the entered text and the callback's context; it returns
        // false if starting throws and true otherwise.
        splashItem = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public boolean onChangeValue(Context context, String str) {
                        try {
                            SplashTestActivity.start(context, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }

                        return true;
                    }
                });


        adItem = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public boolean onChangeValue(Context context, final String str) {
                        try {
                            // A new worker is built on every submission with the application
                            // context. Showing happens later, on the activity that is in front
                            // when the load completes, found through
                            // ActivityUtils.getTopActivity().
                            adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(str), null, new InteractionAdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // The ad is shown first and the copy item is updated second,
                                    // so the logs it displays include the load.
                                    adWorker.showDefault(ActivityUtils.getTopActivity());
                                    adInfoItem.getUpdateListener().update();
                                }

                                @Override
                                public void onAdShowFailed() {
                                    super.onAdShowFailed();
                                    // A show failure only raises a toast; unlike the other two
                                    // callbacks, it does not refresh the copy item.
                                    Toast.makeText(activity, StringLookup.decode(""), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAdFailed(String errorMsg) {
                                    super.onAdFailed(errorMsg);
                                    // The failure toast adds the error message after the fixed
                                    // prefix text.
                                    Toast.makeText(activity, StringLookup.decode("") + errorMsg, Toast.LENGTH_SHORT).show();
                                    adInfoItem.getUpdateListener().update();
                                }

                            });

                            // reloadAd only starts the load, and the result arrives through the
                            // listener above. An exception from building the worker or starting
                            // the load makes the method return false.
                            adWorker.reloadAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }


                        return true;
                    }
                });


        // The feed test starts from the stored activity rather than from the callback's context.
        feedItem = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public boolean onChangeValue(Context context, String str) {
                        try {
                            FeedTestDialogActivity.start(activity, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }

                        return true;
                    }
                });

        // The cast keeps the concrete copy type, because adItem's callbacks need its
        // getUpdateListener().
        adInfoItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        // Reads the field each time it is called instead of capturing a worker, so
                        // it returns the logs of the most recent submission, or empty text before
                        // any submission.
                        if (adWorker != null) {
                            return adWorker.getLogs();
                        }
                        return "";
                    }
                });


    }


    /**
     * Items appear in the order they are appended: splash, feed, ad load, then the log copy item.
     */
    public void showPage() {
        DebugToolUtils.getManager(Utils.getApp())
                .setDebugModel(DebugModel.newDebugModel(Utils.getApp(),
                        StringLookup.decode(""))
                        .appendItem(splashItem)
                        .appendItem(feedItem)
                        .appendItem(adItem)
                        .appendItem(adInfoItem)).show();
    }

}
