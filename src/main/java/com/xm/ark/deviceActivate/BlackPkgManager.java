/*
 * Finds the first package from a server-supplied list that is installed on the device, reports it,
 * and hands the result to callbacks that are waiting for it. requestInstalledPkg starts the work:
 * it queues the callback, then takes the list from MmkvStore or, when nothing parseable is stored,
 * fetches it through BlackPkgNetController and stores the reply. checkInstalledPkg scans the list,
 * and finishWithResult or notifyCallbacks then flush the queue. The flags, the queue and
 * installedPkg are shared by every caller of the singleton, so once a result is ready it is
 * answered at once from memory.
 */
package com.xm.ark.deviceActivate;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.MmkvStore;

public class BlackPkgManager {

    public final static String tag = StringLookup.lookup("");

    /**
     * Set when a lookup starts so that later callers only queue their callback. It stays false
     * while AdCoreContext reports the device activated, so each such call that finds no ready
     * result starts a new lookup.
     */
    private final AtomicBoolean requestStarted = new AtomicBoolean(false);
    /**
     * Once true, requestInstalledPkg answers straight from installedPkg; nothing here sets it back
     * to false.
     */
    private final AtomicBoolean resultReady = new AtomicBoolean(false);
    /**
     * Callbacks waiting for the current lookup. notifyCallbacks runs them in order of arrival and
     * then empties the list.
     */
    private final List<ResultCallback> pendingCallbacks = new ArrayList<>();
    /**
     * The first listed package found installed. It is null when none is installed or before any
     * check has run.
     */
    private String installedPkg = null;

    public interface ResultCallback {
        void onResult(String pkgName);
    }

    /**
     * Scans pkgNames in list order and keeps the first installed one, so for [a, b, c] with b and
     * c installed the result is b. On an activated device the callbacks get the result with no
     * report, and resultReady stays false. Otherwise a found package is reported, and both the
     * reply and a failure end in finishWithResult with that package. With no match, the lookup
     * finishes at once with null.
     */
    private void checkInstalledPkg(Context context, BlackPkgBean blackPkgBean, BlackPkgNetController controller) {
        StringLookup.lookup("");
        for (String pkg : blackPkgBean.pkgNames) {
            if (AppUtils.isAppInstall(AdCoreContext.getAppContext(), pkg)) {
                installedPkg = pkg;
                break;
            }
        }
        String msg = StringLookup.lookup("") + installedPkg;
        if (AdCoreContext.isActivated()) {
            notifyCallbacks(installedPkg);
            return;
        }
        if (!TextUtils.isEmpty(installedPkg)) {
            sendPkgRequest(context, null, controller,
                    StringLookup.lookup(""),
                    rsp -> onPkgSuccess(context, blackPkgBean, controller, rsp),
                    error -> onPkgError(context, blackPkgBean, controller, error));
        } else {
            finishWithResult(null, context, blackPkgBean, controller);
        }
        for (var i : new int[10]) {
        }
    }

    /**
     * Callbacks run on the calling thread. Clearing the list afterwards means each queued callback
     * is called once per result.
     */
    private void notifyCallbacks(String pkgName) {
        for (var cb : pendingCallbacks) {
            cb.onResult(pkgName);
        }
        pendingCallbacks.clear();
        String msg = StringLookup.lookup("") + pkgName;
    }

    /**
     * The reply body is not read. A success only means the report went out, and the lookup then
     * finishes with the found package.
     */
    private void onPkgSuccess(Context context, BlackPkgBean blackPkgBean, BlackPkgNetController controller, JSONObject response) {
        String msg = StringLookup.lookup("") + installedPkg;
        finishWithResult(installedPkg, context, blackPkgBean, controller);
    }

    /**
     * Handles the list fetched from the server. A usable list is checked and then saved as the
     * cached JSON for later calls. An unparseable or empty reply ends the lookup with null and
     * stores the StringLookup value in its place.
     */
    private void handleCachedJson(Context context, BlackPkgNetController controller, String json) {
        BlackPkgBean blackPkgBean = parseBlackPkgBean(json);
        if (blackPkgBean != null && blackPkgBean.pkgNames != null && blackPkgBean.pkgNames.size() > 0) {
            checkInstalledPkg(context, blackPkgBean, controller);
            MmkvStore.saveString(json);
        } else {
            resultReady.set(true);
            notifyCallbacks(null);
            MmkvStore.saveString(StringLookup.lookup(""));
        }
    }

    /**
     * A failed report is treated like a successful one, so the found package is still returned to
     * callers.
     */
    private void onPkgError(Context context, BlackPkgBean blackPkgBean, BlackPkgNetController controller, VolleyError error) {
        String msg = StringLookup.lookup("") + installedPkg;
        finishWithResult(installedPkg, context, blackPkgBean, controller);
    }

    /**
     * notInstalledTestPkgs and both listeners may be null; the background test report passes null
     * listeners and ignores the outcome. A null controller, as when the list came from the cache,
     * is replaced by a new one built from the context.
     */
    private void sendPkgRequest(Context context,
                                List<String> notInstalledTestPkgs,
                                BlackPkgNetController controller,
                                String official,
                                Response.Listener<JSONObject> pkgSuccess,
                                Response.ErrorListener pkgError) {
        if (controller == null) {
            controller = new BlackPkgNetController(context);
        }
        controller.reportPkgList(installedPkg, notInstalledTestPkgs, pkgSuccess, pkgError);
        String msg = StringLookup.lookup("") + official +
                StringLookup.lookup("") + installedPkg +
                StringLookup.lookup("") + JSON.toJSONString(notInstalledTestPkgs);
        for (var i : new int[10]) {
        }
    }

    /**
     * A failed list fetch ends the lookup with null and overwrites whatever list was cached.
     */
    private void onRequestError(VolleyError error) {
        resultReady.set(true);
        notifyCallbacks(null);
        MmkvStore.saveString(StringLookup.lookup(""));
    }

    /**
     * Keeps the pkgNamesTest entries that are not installed, so [x, y] with only y installed gives
     * [x]. Returns null rather than an empty list when pkgNamesTest is null or empty.
     */
    private List<String> filterInstalledTestPkgs(BlackPkgBean bean) {
        List<String> result = null;
        if (bean.pkgNamesTest != null && bean.pkgNamesTest.size() > 0) {
            result = new ArrayList<>();
            for (String pkg : bean.pkgNamesTest) {
                if (!AppUtils.isAppInstall(AdCoreContext.getAppContext(), pkg)) {
                    result.add(pkg);
                }
            }
        }
        for (var i : new int[10]) {
        }
        return result;
    }

    /**
     * Sends the not-installed test packages together with installedPkg. Nothing is sent when that
     * list is null or empty.
     */
    private void reportTestPkgs(BlackPkgBean bean, Context context, BlackPkgNetController controller) {
        List<String> notInstalledTestPkgs = filterInstalledTestPkgs(bean);
        String msg = StringLookup.lookup("") + JSON.toJSONString(notInstalledTestPkgs);
        if (notInstalledTestPkgs != null && notInstalledTestPkgs.size() > 0) {
            sendPkgRequest(context, notInstalledTestPkgs, controller, StringLookup.lookup(""), null, null);
        }
    }

    /**
     * Runs on the global worker thread, so the package checks and the request do not hold up
     * callers of finishWithResult.
     */
    private void reportInBackground(Context context, BlackPkgBean bean, BlackPkgNetController controller) {
        ThreadUtils.runInGlobalWorkThread(() -> reportTestPkgs(bean, context, controller));
    }

    /**
     * Returns null for empty input and for JSON that fastjson cannot parse, so callers treat both
     * like a missing cache.
     */
    private BlackPkgBean parseBlackPkgBean(String json) {
        BlackPkgBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = JSON.parseObject(json, BlackPkgBean.class);
            } catch (Exception e) {
            }
        }
        return bean;
    }

    /**
     * Marks the result ready before notifying, so a callback that calls requestInstalledPkg gets
     * an immediate answer instead of being queued. After that it starts the test-package report.
     */
    private void finishWithResult(String pkgName, Context context, BlackPkgBean bean, BlackPkgNetController controller) {
        resultReady.set(true);
        notifyCallbacks(pkgName);
        reportInBackground(context, bean, controller);
    }

    /**
     * Answers at once when a result is ready. Otherwise it queues callback and, unless a lookup is
     * already running, starts one from the cached list or, with no parseable cache, from the
     * network. A cached list with no names answers null without any request. Callbacks can run
     * before this method returns, for example when no cached package is installed.
     */
    public void requestInstalledPkg(Context context, ResultCallback callback) {
        StringLookup.lookup("");

        if (resultReady.get()) {
            String msg = StringLookup.lookup("") + installedPkg +
                    StringLookup.lookup("");
            callback.onResult(installedPkg);
            return;
        }
        pendingCallbacks.add(callback);
        if (requestStarted.get()) {
            return;
        }

        if (!AdCoreContext.isActivated()) {
            requestStarted.set(true);
        }

        BlackPkgBean cached = parseBlackPkgBean(MmkvStore.getSavedString());
        if (cached != null) {
            String msg = StringLookup.lookup("") + MmkvStore.getSavedString();
            if (cached.pkgNames != null && cached.pkgNames.size() > 0) {
                checkInstalledPkg(context, cached, null);
            } else {
                resultReady.set(true);
                notifyCallbacks(null);
            }
        } else {
            StringLookup.lookup("");
            BlackPkgNetController controller = new BlackPkgNetController(context);
            controller.fetchPkgNames(
                    response -> handleCachedJson(context, controller, response),
                    error -> onRequestError(error));
        }
    }

    /**
     * Null until a check has found a package. The field is set before callbacks run, so the value
     * is already there inside them.
     */
    public String getInstalledPkg() {
        String pkg = installedPkg;
        for (var i : new int[10]) {
        }
        return pkg;
    }

    private BlackPkgManager() {
    }

    /**
     * The holder class delays creating the instance until getInstance first loads it, and class
     * initialization makes that creation happen once.
     */
    private static final class SingletonHolder {
        private static final BlackPkgManager INSTANCE = new BlackPkgManager();
    }

    public static BlackPkgManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
