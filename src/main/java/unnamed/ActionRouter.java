/*
 * Routes a single JSON action to its effect in the app: opening a web screen or routed page,
 * posting an event-bus event, changing shared static flags, updating a stored counter, reporting
 * analytics, or opening another app or link. dispatchAction reads the action type and a nested
 * data object, then tests the type against each decoded key in turn, so only the first matching
 * branch runs. Most branches copy fields from data into a route or intent and navigate, or post an
 * event for other screens to handle. Any exception thrown inside the chain is caught once at the
 * end and logged, so a bad action never reaches the caller. openPage is the shared route for plain
 * page opens.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecoder.decode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.event.ActionEvent;
import com.quavafen.stepaward.business.event.CoinEvent;
import com.quavafen.stepaward.business.event.IdEvent;
import com.quavafen.stepaward.business.event.NotifyEvent;
import com.quavafen.stepaward.business.event.ReloadEvent;
import com.quavafen.stepaward.business.event.SwitchEvent;
import com.quavafen.stepaward.business.event.TypeEvent;
import com.quavafen.stepaward.business.event.UpdateEvent;
import com.quavafen.stepaward.business.utils.EventLogger;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.quavafen.stepaward.business.utils.StateUtils;
import com.quavafen.stepaward.business.web.WebHelper;
import com.quavafen.stepaward.business.web.fake.FakeCommonWebActivity;
import com.xm.ark.adcore.core.EventReporter;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.statistics.StatisticsHelper;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionRouter {
    /**
     * Log tag passed to EventLogger for the counter messages and for the final error log.
     */
    private static final String tag = decode("");

    public static void dispatchAction(Context context, JSONObject actionJson) {
        try {
            // optString gives an empty string when the key is missing, so an action with no type
            // returns at once without doing anything.
            String actionType = actionJson.optString(decode(""));
            if(TextUtils.isEmpty(actionType)) {
                return;
            }
            // data can be null here; branches that read it without a null check then throw, and
            // the outer catch logs that.
            JSONObject data = actionJson.optJSONObject(decode(""));
            if (actionType.equals(decode(""))) {
                String routerAddr = data.optString(decode(""), "");
                openPage(context,routerAddr);
            } else if(!TextUtils.isEmpty(actionType) && actionType.equals(decode("")) && data != null) {
                // optInt defaults to 0 when the key is missing, so such an action takes the else
                // branch below.
                int openStyle = data.optInt(decode(""));
                Intent jumpIntent = new Intent();
                jumpIntent.putExtra(decode(""), openStyle);
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                String ksEntryKey = data.optString(decode(""));
                jumpIntent.putExtra(decode(""), ksEntryKey);
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), true));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), false));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), false));
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), false));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), false));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), false));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), false));
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), false));
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                jumpIntent.putExtra(decode(""), data.optString(decode("")));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), true));
                jumpIntent.putExtra(decode(""), data.optBoolean(decode(""), true));
                String sourceName = data.optString(decode(""));
                String productId = data.optString(decode(""));
                jumpIntent.putExtra(decode(""), sourceName);
                jumpIntent.putExtra(decode(""), productId);
                // The path id is built from the entry key and the source/product pair, then
                // carried in the intent so the opened screen can be tied back to this launch.
                String launchPrepareId = StatisticsHelper.createPathId(ksEntryKey, new SceneAdPath(sourceName,productId));
                jumpIntent.putExtra(decode(""), launchPrepareId);
                // NEW_TASK is needed because the context may not be an Activity, and Android
                // requires this flag to start an activity from a non-Activity context.
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jumpIntent.putExtra(decode(""), data.optBoolean(decode("")));
                // The whole data object and the entry key are also attached through LaunchHelper,
                // on top of the single extras set above.
                LaunchHelper.attachPayload(jumpIntent, data);
                LaunchHelper.attachExtras(jumpIntent, decode(""), ksEntryKey);
                // Only style 1 opens the Style1 web activity and sets two extras to false; every
                // other value, including the default 0, opens FakeCommonWebActivity.
                if (openStyle == 1) {
                    jumpIntent.setClass(context, CommonWebViewStyle1Activity.class);
                    jumpIntent.putExtra(decode(""), false);
                    jumpIntent.putExtra(decode(""), false);
                } else {
                    jumpIntent.setClass(context, FakeCommonWebActivity.class);
                }
                context.startActivity(jumpIntent);
            } else if (actionType.equals(decode(""))) {
                ARouter.getInstance().build(decode("")).navigation();
            } else if (actionType.equals(decode(""))) {
                // A missing id key yields 0, which is still posted as an IdEvent.
                IdEvent idEvent = new IdEvent(data.optInt(decode("")));
                EventBus.getDefault().post(idEvent);
            } else if (actionType.equals(decode("")) && data != null) {
                ARouter.getInstance().build(decode("")).withInt(decode(""), data.optInt(decode("")))
                        .withInt(decode(""), data.optInt(decode("")))
                        .withInt(decode(""), data.optInt(decode("")))
                        .withInt(decode(""), data.optInt(decode("")))
                        .withBoolean(decode(""), data.optBoolean(decode("")))
                        .withString(decode(""), data.optString(decode(""))).navigation();
            } else if (actionType.equals(decode(""))) {
                // When the key is missing, the id defaults to Integer.MAX_VALUE and the token to
                // null, so the target page gets these values rather than valid ones.
                int adsMojieId = data.optInt(decode(""), Integer.MAX_VALUE);
                String adToken = data.optString(decode(""), null);
                ARouter.getInstance().build(decode(""))
                        .withInt(decode(""), adsMojieId)
                        .withString(decode(""), adToken)
                        .navigation();
            } else if (actionType.equals(decode(""))) {
                // Sets a static refresh flag that PageRefresher keeps for a later reader; nothing
                // is refreshed here.
                PageRefresher.setRefresh(true);
            } else if (actionType.equals(decode("")) && data != null) {
                boolean needShowAdHint = data.optBoolean(decode(""));
                SwitchEvent ads = new SwitchEvent();
                // The switch is posted inverted: a true flag in data sends a disabled SwitchEvent,
                // and a missing flag sends an enabled one.
                ads.setEnabled(!needShowAdHint);
                EventBus.getDefault().post(ads);
            } else if (actionType.equals(decode(""))) {
                // The trigger runs unless data sets the flag to false; the active flag is then
                // cleared in both cases.
                if(data.optBoolean(decode(""), true)){
                    StateUtils.trigger();
                }
                StateUtils.active = false;
            } else if (actionType.equals(decode(""))) {
                // The raw type and data are forwarded unchanged so subscribers can parse them.
                ActionEvent actionEvent = new ActionEvent();
                actionEvent.setAction(actionType);
                actionEvent.setData(data);
                EventBus.getDefault().post(actionEvent);
            } else if (actionType.equals(decode(""))) {
                ARouter.getInstance().build(decode(""))
                        .withString(decode(""), data.optString(decode(""), "")).navigation();
            } else if (actionType.equals(decode(""))) {
                // Missing ints arrive at the page as -1 and missing strings as empty, unlike other
                // branches that default to 0.
                ARouter.getInstance().build(decode("")).withInt(decode(""), data.optInt(decode(""), -1))
                        .withInt(decode(""), data.optInt(decode(""), -1))
                        .withString(decode(""), data.optString(decode(""), ""))
                        .withString(decode(""), data.optString(decode(""), "")).navigation();
            } else if (actionType.equals(decode(""))) {
                ARouter.getInstance().build(decode("")).withString(decode(""), data.optString(decode(""),"")).navigation();
            }else if (actionType.equals(decode(""))) {
                ARouter.getInstance().build(decode(""))
                        .withLong(decode(""), data.optLong(decode(""), 0L)).navigation();
            }else if (actionType.equals(decode(""))){
                ARouter.getInstance().build(decode(""))
                        .withString(decode(""), data.optString(decode(""), "")).navigation();
            }else if (actionType.equals(decode(""))) {
                // Only a positive coin count posts a CoinEvent; zero, negative or missing values
                // are ignored.
                int coin = data.optInt(decode(""), 0);
                if (coin > 0) {
                    CoinEvent event = new CoinEvent();
                    event.setCoin(coin);
                    EventBus.getDefault().post(event);
                }
            } else if (actionType.equals(decode(""))) {
                TypeEvent ads = new TypeEvent(1);
                EventBus.getDefault().post(ads);
            } else if (actionType.equals(decode(""))) {
                String eventName = data.optString(decode(""), "");
                if (!TextUtils.isEmpty(eventName)) {
                    String eventProperties = data.optString(decode(""));
                    // optString returns an empty string when properties are missing, and new
                    // JSONObject("") throws a JSONException, which the outer catch logs, so the
                    // event is not tracked.
                    EventTracker.trackEvent(eventName,new JSONObject(eventProperties));
                }
            } else if (actionType.equals(decode(""))) {
                String eventName = data.optString(decode(""), "");
                if (!TextUtils.isEmpty(eventName)) {
                    String eventProperties = data.optString(decode(""));
                    JSONObject eventPropertyJson = new JSONObject(eventProperties);
                    if(eventPropertyJson.has(decode(""))){
                        // 与记录时间之差的绝对值，单位为秒
                        long currentTime = TimeRecorder.getRecordedTime();
                        // A recorded time of 0 means nothing was recorded, so the wait is reported
                        // as 0 rather than derived. Otherwise, for example, a stored 5000 against
                        // a recorded 12500 gives |5000 − 12500| / 1000 = 7, since integer division
                        // drops the remainder.
                        if(currentTime == 0){
                            eventPropertyJson.put(decode(""), 0L);
                        }else {
                            long waitTime = eventPropertyJson.getLong(decode(""));
                            eventPropertyJson.put(decode(""), Math.abs(waitTime - currentTime) / 1000L);
                        }
                    }
                    EventTracker.trackEvent(eventName,eventPropertyJson);
                }
            } else if (actionType.equals(decode(""))) {
                // Only flips a static flag on AccountState; the update itself happens wherever
                // that flag is read.
                AccountState.setUpdated(true);
            } else if (actionType.equals(decode(""))) {
                UpdateEvent event = new UpdateEvent();
                EventBus.getDefault().post(event);
            } else if(actionType.equals(decode(""))){
                ReloadEvent event = new ReloadEvent();
                EventBus.getDefault().post(event);
            } else if(actionType.equals(decode(""))){
                // getInt throws when the key is absent, so that case ends in the outer catch and
                // neither screen opens. A value of 1 shows the winning dialog and any other value
                // navigates by route.
                if(data.getInt(decode(""))==1){
                    Intent intent = new Intent();
                    intent.setClass(context, GeneralWinningDialog.class);
                    intent.putExtra(decode(""),data.optString(decode("")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startActivitySafely is used here instead of context.startActivity as in the
                    // web branch above.
                    AppUtils.startActivitySafely(context,intent);
                }else{
                    ARouter.getInstance().build(decode(""))
                            .withString(decode(""),data.optString(decode("")))
                            .navigation();
                }
            } else if(actionType.equals(decode(""))){
                // 该类型不做处理
            } else if(actionType.equals(decode(""))){
                WebHelper.reset();
            } else if(actionType.equals(decode(""))){
                // Passes the caller's context to the drop handler taken from the DropManager
                // singleton.
                DropManager.getInstance().getDropHandler().addDrop(context);
            } else if(actionType.equals(decode(""))){
                long id = data.optLong(decode(""), 0L);
                // Routes with the constant 1 plus the id, and the id defaults to 0 when missing.
                ARouter.getInstance().build(decode(""))
                        .withInt(decode(""), 1)
                        .withLong(decode(""), id).navigation();
            } else if(actionType.equals(decode(""))){
                // getInt throws when the amount is absent, so nothing is stored. Otherwise the
                // amount is added to the stored total: a stored 3 plus a source of 2 saves 5. A
                // negative amount lowers the total.
                int source = data.getInt(decode(""));
                int tempCount = PreferenceUtils.getInt(decode(""), 0);
                PreferenceUtils.putInt(decode(""), tempCount+source);
                EventLogger.info(tag,decode("") + source);
            }else if(actionType.equals(decode(""))){
                // Reads the total kept by the branch above and reports it without resetting it, so
                // each report shows the running sum.
                int tempCount = PreferenceUtils.getInt(decode(""), 0);
                JSONObject eventPropertyJson = new JSONObject();
                eventPropertyJson.put(decode(""), tempCount);
                EventReporter.reportEvent(decode(""), eventPropertyJson.toString());
                EventLogger.info(tag,decode("") + tempCount);
            } else if(actionType.equals(decode(""))){
                AppJumpHelper.handleAppAction(data.getString(decode("")),data.getBoolean(decode("")));
            } else if(actionType.equals(decode(""))){
                // The package name is required, since getString throws without it. The open flag
                // is read only when present and otherwise stays false, which picks openApp.
                String packageName = data.getString(decode(""));
                boolean isOpen = false;
                if(data.has(decode(""))){
                    isOpen = data.getBoolean(decode(""));
                }
                if(isOpen){
                    AppJumpHelper.openAppWithFlag(packageName,true);
                }else{
                    AppJumpHelper.openApp(packageName);
                }
            } else if(actionType.equals(decode(""))){
                AppJumpHelper.openDeepLink(data.getString(decode("")));
            } else if(actionType.equals(decode(""))){
                AppJumpHelper.openWebLink(data.getString(decode("")));
            } else if(actionType.equals(decode(""))){
                // Navigates with the fixed int 23 as its only extra.
                ARouter.getInstance().build(decode("")).withInt(decode(""), 23).navigation();
            } else if(actionType.equals(decode(""))){
                // A missing flag turns shaking off, and a missing cooldown sets it to 0.
                ShakeHelper.setShakeActive(data.optBoolean(decode(""), false));
            } else if(actionType.equals(decode(""))){
                ShakeHelper.setCooldownMs(data.optInt(decode(""), 0));
            } else if(actionType.equals(decode(""))){
                JSONObject eventPropertyJson = new JSONObject();
                // Takes a snapshot of the current and target values at the time of the call and
                // reports them together.
                eventPropertyJson.put(decode(""), StatusHelper.getCurrentValue());
                eventPropertyJson.put(decode(""), StatusHelper.getTargetValue());
                EventReporter.reportEvent(decode(""), eventPropertyJson.toString());
            } else if(actionType.equals(decode(""))){
                // The hint text is required, since getString throws without it, while type and
                // position fall back to empty strings when absent.
                String hintText = data.getString(decode(""));
                String type = data.has(decode("")) ? data.getString(decode("")):"";
                String position = data.has(decode("")) ? data.getString(decode("")) : "";
                ARouter.getInstance().build(decode("")).withString(decode(""), decode("")).withString(decode(""),hintText).withString(decode(""),type).withString(decode(""),position).navigation();
            } else if(actionType.equals(decode(""))) {
                // The request finishes later through the callback, outside this try block, so
                // failures inside the callback are not caught by the outer catch. This is why
                // onError has its own try.
                DataRequester.requestData(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to JSONObject and reported whole as the event body.
                        handleResult((JSONObject) result);
                    }

                    public void handleResult(JSONObject envelopeList) {
                        EventReporter.reportEvent(decode(""), envelopeList.toString());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        JSONObject eventPropertyJson = new JSONObject();
                        try {
                            // The failure report carries a fixed status value and the error
                            // message text.
                            eventPropertyJson.put(decode(""), decode(""));
                            eventPropertyJson.put(decode(""), errorMessage);
                            EventReporter.reportEvent(decode(""), eventPropertyJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if(actionType.equals(decode(""))){
                //判断支付宝是否安装
                Context appContext = CommonApp.get().getContext();
                // A null application context throws here, and the outer catch logs it without
                // reporting anything.
                Objects.requireNonNull(appContext);
                boolean isAppInstalled = AppUtils.isInstallAlipay(appContext);
                JSONObject eventPropertyJson = new JSONObject();
                // A JSONException in this block is handled locally, so it is printed but does not
                // reach the error log below.
                try {
                    if(isAppInstalled){
                        // The reported value depends only on whether the app check returned true
                        // or false.
                        eventPropertyJson.put(decode(""), decode(""));
                    }else{
                        eventPropertyJson.put(decode(""), decode(""));
                    }
                    EventReporter.reportEvent(decode(""), eventPropertyJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(actionType.equals(decode(""))) {
                EventBus.getDefault().post(new NotifyEvent());
            }
        } catch (Exception exception) {
            // One handler covers every branch, so any throw ends that single action and is logged
            // with the tag.
            exception.printStackTrace();
            EventLogger.error(tag,  decode("") + exception.toString());
        }
    }

    /**
     * A null or empty URL is replaced with an empty string, so the routed page always gets a
     * non-null string extra.
     */
    public static void openPage(Context context,String pagerUrl) {
        if(TextUtils.isEmpty(pagerUrl)) {
            pagerUrl = "";
        }
        ARouter.getInstance()
                .build(decode(""))
                .withString(decode(""),pagerUrl)
                .navigation();
    }
}
