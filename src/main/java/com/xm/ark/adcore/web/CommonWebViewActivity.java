/*
 * Hosts a web page in a pull-to-refresh WebView configured from Intent extras, and manages the
 * loading, error and timeout views around each load. onCreate parses the extras and builds the
 * views and clients in initView. loadPage then posts a 30-second timeout and loads requestUrl,
 * optionally with device headers and JSON parameters. The chrome client's progress callback
 * cancels that timeout and chooses the loaded or error layout. The flags loadErrorOccurred,
 * pageLoaded, titleLoaded and progressComplete are shared by the WebView callbacks, the timeout
 * runnable and the back handling, and each load resets them. JavaScript bridges, EventBus events
 * and file-chooser callbacks let page script close the activity, switch behaviours on and receive
 * picked images.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.utils.common.KeyboardHeightAdjuster;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.common.TickTimer;
import com.xm.ark.adcore.utils.graphics.FilePathResolver;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionManager;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringLookup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdLoadCallback;
import unnamed.AdRequestManager;
import unnamed.AdShowDayTracker;
import unnamed.CloseListener;
import unnamed.KeyValuePair;
import unnamed.RefreshContainer;
import unnamed.RefreshListener;
import unnamed.UserIdEvent;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;
import unnamed.WebRegistry;

/**
 * Implements the web container interface so that the JavaScript bridges built in
 * initJavascriptInterfaces can drive loading views, refresh, back handling and action buttons, all
 * through this instance.
 */
public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer, CustomWebChromeClient.ContainerCallback
{
	protected String sourceUrl;
	protected int displayMode;
	protected String pageTitle;
	protected boolean sendHeaders = true;
	protected String requestUrl;
	/**
	 * When true, and the current page loaded without error, both back paths run a script in the
	 * page instead of closing the activity.
	 */
	protected boolean backInterceptEnabled;
	/**
	 * When true, onResume and onPause each evaluate a script in the page.
	 */
	protected boolean resumeLoadEnabled;
	protected boolean hideTitleBar;
	protected boolean fullScreen;
	protected boolean showLoading;
	/**
	 * Lets the system back key step through WebView history before falling back to the default
	 * back behaviour.
	 */
	protected boolean canGoBackInWeb;
	protected String extraJsonParams;
	protected String sourceTag;
	/**
	 * Selects WebViewHelper.postJsonUrl with the assembled JSON instead of loadUrl with a header
	 * map, both in loadPage and for in-page navigation.
	 */
	protected boolean injectJsonParams;
	private long lastLoadTime;
	private SceneAdPath adPath;
	/**
	 * When non-empty, onPageFinished loads an extra URL built from the common params and this
	 * value after every finished page.
	 */
	protected String extraParams;
	/**
	 * Fully qualified class instantiated through its no-argument constructor and added as an extra
	 * JavaScript interface.
	 */
	protected String jsBridgeClassName;
	private SceneSdkBaseWebInterface jsBridge;
	protected CommonActionBar actionBar;
	
	private View guideBar;
	private ObservableWebView webView;
	private ProgressBar progressBar;
	private CommonPullToRefreshWebView refreshLayout;
	private CommonErrorView errorView;
	private CommonPageLoading loadingPage;
	private TextView titleTextView;
	private ImageView backButtonImage;
	private IconImageView menuImage;
	private ViewGroup bannerContainer;

	private ValueCallback<Uri[]> filePathCallbackArray;
	private ValueCallback<Uri> fileCallback;
	private String photoFileSuffix;
	
	private ImageView closeButton;
	private Handler handler;
	private ViewGroup nativeAdGroup;
	private CloseListener closeListener;
	private final int typeCode = 1;
	private final boolean trackingEnabled = AdCoreContext.isLogEnabled();
	private WebTaskView taskView;
	private final String simpleName = CommonWebViewActivity.this.getClass().getSimpleName();
	private KeyboardHeightAdjuster keyboardAdjuster;
	
	/**
	 * 30 * 1000 = 30000 ms; loadPage reposts timeoutRunnable with this delay at each load.
	 */
	private final long timeoutMillis = 30 * 1000;
	private HashMap<String, String> headerMap = new HashMap<>();
	private Runnable timeoutRunnable;
	/**
	 * Set by main-frame load errors, by progress callbacks while offline, and by the timeout; read
	 * by back handling and by the progress-100 branch.
	 */
	private boolean loadErrorOccurred = false;
	/**
	 * True only after progress reached 100 without an error; the back-intercept paths require it.
	 */
	private boolean pageLoaded = false;
	/**
	 * Set by the timeout so that the next progress-100 callback is swallowed once instead of
	 * revealing the page.
	 */
	private boolean progressComplete = false;
	private boolean pendingFinish = false;
	private boolean pageReady = false;
	

	private Runnable hideProgressTask;
	private boolean taskViewEnabled = false;
	private boolean taskViewShown = false;
	private boolean dialogShowing = false;
	private boolean timeoutFlag = false;
	protected boolean reloadOnLogin;
	/**
	 * Guards the progress-100 branch so it runs once per load; onPageStarted, loadPage and
	 * shouldOverrideUrlLoading clear it again.
	 */
	private boolean titleLoaded = false;
	private ActionBarButtonController actionButtonController;
	private View.OnClickListener backClickListener;
	private View.OnClickListener closeClickListener;
	/**
	 * Updated by onWebNotifyEvent; while false, every WebMessageEvent is ignored.
	 */
	private boolean matchesUniqueFlag = true;
	private String statusBarColor = StringLookup.decode("");
	private String titleColor = StringLookup.decode("");
	private boolean showStatusBar = true;
	private boolean backIconBlack = true;
	private View closeTipView;
	private View tipView;
	private long lastScrollTime = 0L;
	
	/**
	 * Treats scroll events that arrive within 100 ms of each other as active reading and credits
	 * five times the gap to the task view. For example, events 40 ms apart add 200 ms. After a
	 * longer pause, only the timestamp is reset.
	 */
	private void onWebViewScrolled(int scrollX, int scrollY, int totalWidth, int totalHeight) {
		long currentTime = SystemClock.elapsedRealtime();
		long timeDelta = currentTime - lastScrollTime;
		
		if (timeDelta <= 100) {
			// 触发Web任务更新
			taskView.addProgressTime(timeDelta * 5);
		}
		
		// Stored on every event, so a pause longer than 100 ms is never credited, even partially.
		lastScrollTime = currentTime;
		
	}
	
	@SuppressLint("JavascriptInterface")
	private void initView() {
		actionBar = findViewById(R.id.actionbar);

		// setupStatusBar colours actionBar, so it must run after the action bar is looked up.
		setupStatusBar();

		actionBar.setTitle(pageTitle);
		int titleColorInt;
		// If titleColor is absent or not a parseable colour, Color.parseColor throws and a
		// fallback colour string is parsed instead.
		try {
			titleColorInt = Color.parseColor(titleColor);
		} catch (Exception ex) {
			titleColorInt = Color.parseColor(StringLookup.decode(""));
		}
		actionBar.getTitle().setTextColor(titleColorInt);
		actionBar.getMenu().setTextColor(titleColorInt);
		actionBar.getBackButton().setImageResource(backIconBlack ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);
		actionBar.setBackButtonOnClickListener(v -> onBackButtonClicked(v));

		initClickListeners();
		guideBar = findViewById(R.id.webview_guide_bar);

		titleTextView = (TextView) findViewById(R.id.outter_webview_title);
		titleTextView.setText(this.pageTitle);

		backButtonImage = (ImageView) findViewById(R.id.outter_webview_back_bt);
		backButtonImage.setOnClickListener(backClickListener);

		closeButton = findViewById(R.id.outter_webview_close_bt);
		closeButton.setOnClickListener(closeClickListener);
		menuImage = findViewById(R.id.menu_img);
		menuImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		// A non-empty title from the Intent forces showLoading on, so the action bar can show even
		// when the extra asked otherwise.
		if (!TextUtils.isEmpty(this.pageTitle)) {
			showLoading = true;
		}

		// Full screen hides both bars and the status strip. Otherwise the action bar shows only
		// when showLoading is set and hideTitleBar is not, and the guide bar shows exactly when
		// hideTitleBar is set. onProgressChanged repeats this rule once the page loads.
		if (fullScreen) {
			hideActionBar();
			hideGuideBar();
			findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
		} else {
			if (showLoading && !hideTitleBar) {
				showActionBar();
			} else {
				hideActionBar();
			}
			
			if (hideTitleBar) {
				showGuideBar();
			} else {
				hideGuideBar();
			}
		}

		errorView = findViewById(R.id.no_data_view);
		// Retry runs a full loadPage, so headers, parameters and the 30-second timeout are all
		// applied again.
		errorView.setRefrshBtClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPage();
			}
		});

		loadingPage = findViewById(R.id.page_loading);
		
		refreshLayout = findViewById(R.id.webView);
		// Pull-to-refresh starts disabled; page script can switch it on through
		// enablePullToRefresh.
		enablePullToRefresh(false);
		refreshLayout.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshContainer refreshLayout) {
				// See reloadWebView: a failed page gets a full reload, and a healthy one only
				// receives a script call.
				reloadWebView();
			}
		});
		webView = (ObservableWebView) refreshLayout.getRefreshableView();

		// displayMode 1 makes the refresh layout and WebView backgrounds fully transparent.
		if (displayMode == 1) {
			refreshLayout.setBackgroundColor(Color.TRANSPARENT);
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.getBackground().setAlpha(0);
		}

		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Needs webView to be assigned already, because initJavascriptInterfaces returns early
		// when it is null.
		initJavascriptInterfaces();
		WebViewHelper.initWebSettings(getApplicationContext(), webView, trackingEnabled);
		
		CustomWebChromeClient chromeClient = new CustomWebChromeClient(this) {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (trackingEnabled) {
					String progressLog = StringLookup.decode("") + newProgress;
				}

				updateProgress(newProgress);
				// Runs once per load when progress first reaches 100. For example, if the timeout
				// fired at 30 s, progressComplete is true, so this callback clears it and returns,
				// and the error view stays up.
				if (!titleLoaded && newProgress >= 100) {
					if (progressComplete) {
						progressComplete = false;
						return;
					}

					titleLoaded = true;
					
					// Success path: hide the loading and error views, restore the bar layout, and
					// show the page with a close button that matches the history state.
					if (!loadErrorOccurred) {
						pageLoaded = true;
						hideLoadingPage();
						hideErrorView();
						
						if (fullScreen) {
							hideActionBar();
							hideGuideBar();
							findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
						} else {
							if (showLoading && !hideTitleBar) {
								showActionBar();
							} else {
								hideActionBar();
							}
							
							if (hideTitleBar) {
								showGuideBar();
							} else {
								hideGuideBar();
							}
						}
						
						showWebView();
						updateCloseButton();
					} else {
						showErrorView();
						hideLoadingPage();
						hideLoadingDialog();
						hideWebView();
						loadErrorOccurred = false;
					}

					// Once the load has resolved either way, the pending timeout must not fire and
					// overwrite the result.
					if (handler != null && timeoutRunnable != null) {
						handler.removeCallbacks(timeoutRunnable);
					}
				} else if (!Machine.isNetworkOK(getApplicationContext())) {
					loadErrorOccurred = true;
				}
				
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				// A title supplied through the Intent takes precedence over the document's own
				// title.
				if (!TextUtils.isEmpty(pageTitle)) {
					return;
				}

				titleTextView.setText(title != null ? title : "");
				actionBar.setTitle(title == null ? "" : title);
			}
		};
		
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				String requestParams = "";
				// Builds a URL from looked-up strings, the common params (with a substring
				// replaced) and extraParams, then loads it into the same view after every finished
				// page.
				if (!TextUtils.isEmpty(extraParams)) {
					requestParams = StringLookup.decode("") +
						AdCoreContext.getCommonParams().toString()
							.replace(StringLookup.decode(""), StringLookup.decode("")) + 
							StringLookup.decode("");
					
					requestParams += StringLookup.decode("");
					requestParams += StringLookup.decode("") + extraParams + 
						StringLookup.decode("");
					requestParams += StringLookup.decode("");
					requestParams += StringLookup.decode("");
					String fullUrl = StringLookup.decode("") + requestParams;
					
					view.loadUrl(fullUrl);
					SensorsDataAutoTrackHelper.loadUrl2(view, fullUrl);
				}

				String finishLog = StringLookup.decode("") + url;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Each new page starts with clean state, so an error from a previous page cannot
				// leak into this one.
				loadErrorOccurred = false;
				pageLoaded = false;
				titleLoaded = false;
				
				String startLog = StringLookup.decode("") + url;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				
				StringLookup.decode("");

				// The legacy callback marks failure only below API 23; from API 23 the
				// request-based overload handles errors, limited to the main frame.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					loadErrorOccurred = true;
				}
				
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling the handler stops the load whenever the certificate check fails.
				handler.cancel();
				
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String overrideLog = StringLookup.decode("") + url;

				handleTaskOnPageUrl(view, url);
				// If WebViewHelper.openUrl handles the URL itself, the WebView does not navigate.
				if (WebViewHelper.openUrl(CommonWebViewActivity.this, url)) {
					return true;
				}

				pageLoaded = false;
				loadErrorOccurred = false;

				try {
					JSONObject postData = new JSONObject();
					HashMap<String, String> headers = new HashMap<>();

					// Device headers are attached only when the target host equals the host of
					// requestUrl. For example, a link from the start page to a different host
					// loads without them.
					if (sendHeaders && requestUrl != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(requestUrl).getHost())) {
						JSONObject headEx = NetSeverUtils.getPheadJson(getApplicationContext());
						headEx.put(StringLookup.decode(""), AdCoreContext.getUserInfo().toString());
						postData.put(StringLookup.decode(""), headEx);
						headers.put(StringLookup.decode(""), headEx.toString());
						postData.put(StringLookup.decode(""), AdCoreContext.getCommonParams());
						headers.put(StringLookup.decode(""), AdCoreContext.getCommonParams().toString());
						String headerLog = StringLookup.decode("") + headers.get(StringLookup.decode(""));
					}
					
					// Keys from the extra JSON are merged into postData, and JSONObject.put
					// replaces any key of the same name set above.
					String jsonParams = extraJsonParams;
					if (jsonParams != null && !TextUtils.isEmpty(jsonParams)) {
						JSONObject jsonObj = new JSONObject(extraJsonParams);
						Iterator<String> keys = jsonObj.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							postData.put(key, jsonObj.get(key));
						}
					}

					if (injectJsonParams) {
						WebViewHelper.postJsonUrl(view, url, postData);
					} else {
						String postDataStr = postData.toString();
						// When the serialised data is empty or equals a looked-up string, the URL
						// loads without the header map.
						if (TextUtils.isEmpty(postDataStr) || postDataStr.equals(StringLookup.decode(""))) {
							view.loadUrl(url);
							SensorsDataAutoTrackHelper.loadUrl2(view, url);
						} else {
							view.loadUrl(url, headers);
							SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Resets the per-load state as loadPage does. Returning true stops the WebView
				// from also loading the URL itself.
				dialogShowing = false;
				timeoutFlag = false;
				titleLoaded = false;
				lastLoadTime = System.currentTimeMillis();
				
				return true;
			}

			@Override
			@TargetApi(Build.VERSION_CODES.M)
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				
				StringLookup.decode("");
				// Only main-frame failures count; errors in subresources such as images leave the
				// page marked healthy.
				if (request.isForMainFrame()) {
					loadErrorOccurred = true;
				}
				
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.common_webview_progressBar);
		bannerContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
		nativeAdGroup = findViewById(R.id.native_ad_group);
	}

	/**
	 * Uses the same parse-with-fallback rule as the title colour, and applies one colour to both
	 * the action bar and the status strip.
	 */
	private void setupStatusBar() {
		View statusView = findViewById(R.id.common_webview_fade_status);
		
		int statusBarColorInt;
		try {
			statusBarColorInt = Color.parseColor(statusBarColor);
		} catch (Exception ex) {
			statusBarColorInt = Color.parseColor(StringLookup.decode(""));
		}
		
		actionBar.setBackgroundColor(statusBarColorInt);
		statusView.setBackgroundColor(statusBarColorInt);
		
		StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), statusView);
	}
	
	private void hideWebView() {
		StringLookup.decode("");
		ViewUtils.hide(webView);
		
	}
	
	private void checkReferrer() {
		if (sourceTag != null && !TextUtils.isEmpty(sourceTag.trim())) {
			// 检查来源
		}
		
	}

	/**
	 * Called once, when the task view stub is inflated. Scrolling feeds onWebViewScrolled, and
	 * each click on the page credits 1000 ms.
	 */
	private void setupScrollListeners() {
		webView.setOnScrollChangedCallback((scrollX, scrollY, oldScrollX, oldScrollY) -> onWebViewScrolled(scrollX, scrollY, oldScrollX, oldScrollY));
		webView.setCustomOncliclListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				taskView.addProgressTime(1000L);
			}
		});
		
	}

	/**
	 * Back navigates WebView history and refreshes the close button, or finishes when there is no
	 * history; close always finishes.
	 */
	private void initClickListeners() {
		backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView == null) {
					return;
				}

				if (webView.canGoBack()) {
					webView.goBack();
					updateCloseButton();
				} else {
					finish();
				}
				
			}
		};
		
		closeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		};
	}

	/**
	 * Every timer tick credits a fixed 500 ms, whatever the tick value.
	 */
	private void updateTaskProgress(int progress) {
		taskView.addProgressTime(500L);
	}

	/**
	 * After a failure, a full loadPage is needed because the page has no live script to answer.
	 * Otherwise only a script is evaluated, and the spinner is stopped through onRefreshComplete.
	 */
	private void reloadWebView() {
		if (webView != null) {
			if (loadErrorOccurred) {
				loadPage();
			} else {
				WebViewHelper.evaluateJs(webView, StringLookup.decode(""));
			}
		}
		
	}
	
	/**
	 * Registers up to three bridges: the built-in SceneSdkBaseWebInterface, an optional class
	 * named by an Intent extra, and a registry-supplied class built through its (Context, WebView,
	 * IBaseWebViewContainer) constructor under the registry's name. Reflection failures are
	 * caught, so the page still loads without that bridge.
	 */
	private void initJavascriptInterfaces() {
		if (webView == null) {
			return;
		}
		
		jsBridge = new SceneSdkBaseWebInterface(this, webView, this);
		webView.setJavascriptInterface(jsBridge);
		
		if (!TextUtils.isEmpty(jsBridgeClassName)) {
			try {
				Object bridgeInstance = Class.forName(jsBridgeClassName).newInstance();
				webView.addJavascriptInterface(bridgeInstance);
			} catch (Exception e) {
				StringLookup.decode("");
			}
		}
		
		// The registry entry is used only when the pair and both of its members are non-null.
		Pair<String, Class<?>> webInterface = WebRegistry.getInstance().getWebInterface();
		if (webInterface != null && webInterface.second != null && webInterface.first != null) {
			Class<?> interfaceClass = webInterface.second;
			try {
				Constructor<?> constructor = interfaceClass.getDeclaredConstructor(
					Context.class, WebView.class, IBaseWebViewContainer.class);
				BaseWebInterface bridgeInstance = (BaseWebInterface) constructor.newInstance(
					this, webView, this);
				webView.addJavascriptInterface(bridgeInstance, webInterface.first);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void hideActionBar() {
		StringLookup.decode("");
		ViewUtils.hide(actionBar);
	}

	/**
	 * At 100 the bar is hidden after 300 ms. Below 100 any pending hide is cancelled and the bar
	 * is shown, so a load starting within those 300 ms keeps it visible.
	 */
	private void updateProgress(int progress) {
		progressBar.setProgress(progress);
		if (progress >= 100) {
			if (handler != null && hideProgressTask != null) {
				handler.postDelayed(hideProgressTask, 300);
			}
		} else {
			if (handler != null && timeoutRunnable != null) {
				handler.removeCallbacks(hideProgressTask);
			}
	
			ViewUtils.show(progressBar);
		}
	}

	private void showActionBar() {
		StringLookup.decode("");
		ViewUtils.show(actionBar);
	}

	private void showErrorView() {
		StringLookup.decode("");
		ViewUtils.show(errorView);
	}

	/**
	 * Delivers null to each pending file callback so the page's chooser is released, and swallows
	 * any exception from a callback already answered. The fields themselves are not cleared.
	 */
	private void cancelFileCallbacks() {
		try {
			if (fileCallback != null) {
				fileCallback.onReceiveValue(null);
			}

			if (filePathCallbackArray != null) {
				filePathCallbackArray.onReceiveValue(null);
			}
		} catch (Exception ex) {

		}
	}

	private void hideErrorView() {
		StringLookup.decode("");
		ViewUtils.hide(errorView);
	}

	/**
	 * The first navigation only marks the task view as shown; each later navigation calls
	 * onPageChanged. For example, the second link click is the first to notify.
	 */
	private void handleTaskOnPageUrl(WebView view, String url) {
		if (taskViewEnabled && taskView != null) {
			if (taskViewShown) {
				taskView.onPageChanged();
			}
			taskViewShown = true;
			return;
		}
	}

	/**
	 * Action-bar back closes unless interception is on and the page loaded cleanly; otherwise a
	 * script in the page decides.
	 */
	private void onBackButtonClicked(View view) {
		if (!backInterceptEnabled || webView == null || !pageLoaded ||
			loadErrorOccurred) {
			finish();
			return;
		}
		WebViewHelper.evaluateJs(webView, StringLookup.decode(""));
	}

	/**
	 * The close button is visible only while there is WebView history, because back then navigates
	 * instead of closing.
	 */
	private void updateCloseButton() {
		if (this.webView == null) {
			return;
		} else if (this.webView.canGoBack()) {
			this.closeButton.setVisibility(View.VISIBLE);
		} else {
			this.closeButton.setVisibility(View.GONE);
		}
	}
	
	private void showWebView() {
		StringLookup.decode("");
		ViewUtils.show(webView);
	}

	/**
	 * If 30 s pass without the progress callback cancelling it, this runnable marks the load as
	 * failed and swaps in the error view. progressComplete makes the next progress-100 callback
	 * skip the success path.
	 */
	private void initTimeoutTask() {
		timeoutRunnable = new Runnable() {
			@Override
			public void run() {
				if (trackingEnabled) {
					StringLookup.decode("");
				}
				progressComplete = true;
				loadErrorOccurred = true;
				hideWebView();
				hideLoadingPage();
				hideLoadingDialog();
				showErrorView();
			}
		};
	}
	
	/**
	 * Posted by updateProgress with a 300 ms delay, and cancelled when progress drops below 100
	 * again.
	 */
	private void initHideProgressTask() {
		hideProgressTask = new Runnable() {
			@Override
			public void run() {
				ViewUtils.hide(progressBar);
			}
		};
	}

	private void showGuideBar() {
		StringLookup.decode("");
		ViewUtils.show(guideBar);
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public void enableOnBackPressed(boolean enabled) {
		backInterceptEnabled = enabled;
		
	}

	@Override
	public void enableOnResumeOnPause(boolean enabled) {
		resumeLoadEnabled = enabled;
	}

	@Override
	public void enablePullToRefresh(boolean enable) {
		if (refreshLayout != null) {
			refreshLayout.setEnableRefresh(enable);
		}
		
	}

	@Override
	public void enableReloadWhenLogin(boolean enabled) {
		reloadOnLogin = enabled;
	}

	/**
	 * The registry's close listener is told after every finish, including close() from page script
	 * and the back and close buttons.
	 */
	@Override
	public void finish() {
		super.finish();
		if (closeListener != null) {
			closeListener.onClose();
		}
		
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ViewGroup getBannerContainer() {
		return bannerContainer;
	}

	@Override
	public ViewGroup getNativeAdGroup() {
		return nativeAdGroup;
	}

	/**
	 * Event code 1 reloads the page only when reloadOnLogin was switched on; every other code is
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleUserIdChangeEvent(UserIdEvent event) {
		if (event == null || webView == null) {
			return;
		}
		
		if (event.getWhat() == 1) {
			if (this.reloadOnLogin) {
				loadPage();
			}
			
		}
	}

	@Override
	public void hideLoadingDialog() {
	}

	@Override
	public void hideLoadingPage() {
		StringLookup.decode("");
		ViewUtils.hide(loadingPage);
	}

	/**
	 * Granting the permission opens the gallery picker; denying it answers the pending file
	 * callbacks with null.
	 */
	protected void requestPermissions() {
		PermissionManager.getInstance().requestPermissionWithCallbacks(this, 
			StringLookup.decode(""),
			new Runnable() {
				@Override
				public void run() {
					openImagePicker();
				}
			},
			new Runnable() {
				@Override
				public void run() {
					cancelFileCallbacks();
				}
			});
	}

	/**
	 * Shown only when enabled by the Intent and not yet shown today. The stub is inflated once and
	 * its listeners are wired on that first call.
	 */
	public void showTaskView() {
		if (!taskViewEnabled || AdShowDayTracker.isShownToday()) {
			return;
		}
		
		if (taskView == null) {
			ViewStub taskViewStub = (ViewStub) findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
			taskView = (WebTaskView) taskViewStub.inflate();
			setupScrollListeners();
		}
		
		taskView.setVisibility(View.VISIBLE);
		// Each tick from the timer credits 500 ms through updateTaskProgress.
		TickTimer.create(progress -> updateTaskProgress(progress));
		
	}
	
	/**
	 * Request code 10000 marks a gallery pick in onActivityResult.
	 */
	protected void openImagePicker() {
		Intent intent = new Intent();
		intent.setAction(StringLookup.decode(""));
		intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
			StringLookup.decode(""));
		startActivityForResult(intent, 10000);
	}

	/**
	 * Resets per-load state and shows the loading layout before loading requestUrl. Everything
	 * after the first block needs both webView and jsBridge, so the call does nothing before
	 * initView or after destruction.
	 */
	protected void loadPage() {
		lastLoadTime = System.currentTimeMillis();
		dialogShowing = false;
		timeoutFlag = false;
		titleLoaded = false;

		if (webView != null && jsBridge != null) {
			pageLoaded = false;
			loadErrorOccurred = false;
			showLoadingPage();
			onRefreshComplete();

			hideErrorView();

			if (!fullScreen && showLoading) {
				showActionBar();
			}

			// Removing before posting leaves one timer at a time. For example, a retry 10 s into a
			// load restarts the full 30-second window.
			if (handler != null && timeoutRunnable != null) {
				handler.removeCallbacks(timeoutRunnable);
				handler.postDelayed(timeoutRunnable, timeoutMillis);
			}

			try {
				JSONObject postData = new JSONObject();
				HashMap<String, String> headers = new HashMap<>();

				// Unlike in-page navigation, the first load sends device headers without any host
				// check.
				if (sendHeaders) {
					JSONObject headEx = NetSeverUtils.getPheadJson(getApplicationContext());
					headEx.put(StringLookup.decode(""), AdCoreContext.getUserInfo().toString());
					postData.put(StringLookup.decode(""), headEx);
					headers.put(StringLookup.decode(""), headEx.toString());

					postData.put(StringLookup.decode(""), AdCoreContext.getCommonParams());
					headers.put(StringLookup.decode(""), AdCoreContext.getCommonParams().toString());
					String headerLog = StringLookup.decode("") + headers.get(StringLookup.decode(""));
				}

				String jsonParams = extraJsonParams;
				if (jsonParams != null && !TextUtils.isEmpty(jsonParams)) {
					JSONObject jsonObj = new JSONObject(extraJsonParams);
					Iterator<String> keys = jsonObj.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						postData.put(key, jsonObj.get(key));
					}
				}

				if (injectJsonParams) {
					WebViewHelper.postJsonUrl(webView, requestUrl, postData);
				} else {
					String postDataStr = postData.toString();
					if (TextUtils.isEmpty(postDataStr) || postDataStr.equals(StringLookup.decode(""))) {
						webView.loadUrl(requestUrl);
						SensorsDataAutoTrackHelper.loadUrl2(webView, requestUrl);
					} else {
						webView.loadUrl(requestUrl, headers);
						SensorsDataAutoTrackHelper.loadUrl2(webView, requestUrl, headers);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public void hideGuideBar() {
		StringLookup.decode("");
		ViewUtils.hide(guideBar);
		
	}

	/**
	 * Request 10000 resolves a gallery URI to a path; 10001 reads a camera file at external
	 * storage plus photoFileSuffix. The decoding and MediaStore insert run on a worker thread.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if ((requestCode == 10000 || requestCode == 10001) && resultCode == Activity.RESULT_OK) {
			ThreadUtils.runInGlobalWorkThread(new Runnable() {
				@Override
				public void run() {
					try {
						String filePath = null;
						if (requestCode == 10000) {
							Uri uri = data.getData();
							if (uri != null) {
								filePath = FilePathResolver.getPath(getApplicationContext(), uri);
							}
						} else {
							File tempFile = new File(Environment.getExternalStorageDirectory() + photoFileSuffix);
							if (tempFile.exists() && tempFile.isFile()) {
								filePath = tempFile.getPath();
							}
						}
						
						Uri resultUri = null;
						if (filePath != null) {
							// The file is decoded with 1280 by 1280 bounds, then saved through
							// MediaStore.insertImage, whose returned string becomes the URI handed
							// back to the page.
							Bitmap bitmap = FilePathResolver.decodeSampledBitmapFromFile(filePath, 1280, 1280);
							if (bitmap != null) {
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
								
								String imageUrl = MediaStore.Images.Media.insertImage(
									getContentResolver(), 
									bitmap, 
									StringLookup.decode("") + System.currentTimeMillis(), 
									null);
								resultUri = Uri.parse(imageUrl);
							}
						}
						
						// fileCallback is preferred when both are set; the answered callback is
						// cleared so it is never answered twice.
						if (fileCallback != null || filePathCallbackArray != null) {
							if (resultUri == null) {
								if (fileCallback != null) {
									fileCallback.onReceiveValue(null);
								}
								if (filePathCallbackArray != null) {
									filePathCallbackArray.onReceiveValue(null);
								}
							} else {
								if (fileCallback != null) {
									fileCallback.onReceiveValue(resultUri);
									fileCallback = null;
								} else {
									filePathCallbackArray.onReceiveValue(new Uri[]{resultUri});
									filePathCallbackArray = null;
								}
							}
						}
					} catch (Exception e) {
						// Any failure while decoding or saving releases both callbacks with null.
						cancelFileCallbacks();
					}
					
				}
			});
		} else if (resultCode == Activity.RESULT_CANCELED) {
			try {
				if (fileCallback != null) {
					fileCallback.onReceiveValue(null);
				}
				if (filePathCallbackArray != null) {
					filePathCallbackArray.onReceiveValue(null);
				}
			} catch (Exception ex) {
			
			}
		}
		
	}

	/**
	 * Back priority: page-script interception when loaded cleanly, then WebView history when
	 * canGoBackInWeb is set, then the default back.
	 */
	@Override
	public void onBackPressed() {
		if (backInterceptEnabled && webView != null && pageLoaded && !loadErrorOccurred) {
			WebViewHelper.evaluateJs(webView, StringLookup.decode(""));
		} else if (canGoBackInWeb && webView.canGoBack()) {
			webView.goBack();
			updateCloseButton();
		} else {
			checkReferrer();
			super.onBackPressed();
		}
		
	}

	/**
	 * Extras are parsed before anything reads them. requestWindowFeature must precede
	 * setContentView, and handler and both runnables must exist before loadPage, which only posts
	 * the timeout when they are non-null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntentExtras(getIntent());
		
		EventBusUtil.register(this);

		if (fullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN
			);
		}

		StatusBarUtil.setTranslate(this, !showStatusBar);
		setContentView(R.layout.scenesdk_web_activity_common_webview_fix);
		
		if (displayMode == 1) {
			findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
		}

		keyboardAdjuster = new KeyboardHeightAdjuster(this);
		// Main-looper handler, so the timeout and progress-hide runnables touch views on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper());
		initTimeoutTask();
		initHideProgressTask();

		initView();
		showTaskView();
		loadPage();
		loadSceneAd();
		closeListener = WebRegistry.getInstance().getCloseListener();
		
	}

	/**
	 * Releases the WebView, bridges and helpers and clears every queued handler message, so no
	 * timeout fires into a destroyed activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (webView != null) {
			WebViewHelper.destroyWebView(webView);
			webView = null;
		}

		if (jsBridge != null) {
			jsBridge.destroy();
			jsBridge = null;
		}
		
		if (this.loadingPage != null) {
			this.loadingPage.clearAnimation();
			this.loadingPage = null;
		}
		
		if (this.errorView != null) {
			this.errorView.setRefrshBtClickListner(null);
			this.errorView = null;
		}
		
		if (this.handler != null) {
			this.handler.removeCallbacks(timeoutRunnable);
			this.handler.removeCallbacks(hideProgressTask);
			this.handler.removeCallbacksAndMessages(null);
			this.handler = null;
		}
		
		this.timeoutRunnable = null;
		if (this.keyboardAdjuster != null) {
			this.keyboardAdjuster.release();
			this.keyboardAdjuster = null;
		}
		
		if (actionButtonController != null) {
			actionButtonController.destroy();
			actionButtonController = null;
		}
		
		if (closeListener != null) {
			closeListener = null;
		}
		EventBusUtil.unregister(this);
	}

	/**
	 * The WebView may already be destroyed here; nulling the field makes the later onDestroy skip
	 * a second destroy.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (webView != null) {
			WebViewHelper.destroyWebView(webView);
			webView = null;
		}
		
		if (taskView != null) {
			taskView.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (resumeLoadEnabled) {
			WebViewHelper.evaluateJs(webView, StringLookup.decode(""));
		}
		
	}
	
	@Override
	public void onRefreshComplete() {
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (jsBridge != null) {
			// Posts event 0 carrying this bridge's unique flag each time the activity returns to
			// the foreground.
			WebViewHelper.postEvent(0, jsBridge.getUniqueFlag());
		}
		
		if (resumeLoadEnabled) {
			WebViewHelper.evaluateJs(webView, StringLookup.decode(""));
		}
		
	}

	/**
	 * Formats a looked-up template with the event's key and value and evaluates it in the page. It
	 * runs only while matchesUniqueFlag is true.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWebMessageEvent(WebMessageEvent event) {
		if (!matchesUniqueFlag || event == null || webView == null) {
			return;
		}

		if (event.getWhat() == 0) {
			KeyValuePair msgPair = event.getData();
			String methodName = msgPair.getValue();
			
			String messageLog = StringLookup.decode("") + methodName;
			String formattedCall = WebViewHelper.formatTemplate(
				StringLookup.decode(""),
				msgPair.getKey(), 
				msgPair.getValue()
			);
			WebViewHelper.evaluateJs(webView, formattedCall);
		}
		
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWebNotifyEvent(WebNotifyEvent event) {
		if (event == null || webView == null) {
			return;
		}
		
		// With a bridge and non-null data, messages are accepted only when the data equals this
		// bridge's flag. Otherwise matching is switched back on.
		if (event.getWhat() == 0) {
			String currentFlag = "";
			if (jsBridge != null && event.getData() != null) {
				currentFlag = jsBridge.getUniqueFlag();
				matchesUniqueFlag = currentFlag.equals(event.getData());
			} else {
				matchesUniqueFlag = true;
			}

			String notifyLog = StringLookup.decode("") + currentFlag + 
				StringLookup.decode("") + matchesUniqueFlag;
		}
		
	}
	
	/**
	 * Once the ad arrives, and unless the activity is destroyed, a 35 by 35 dp animated image
	 * bound to the ad data is added to the action bar menu.
	 */
	protected void loadSceneAd() {
		AdRequestManager.getInstance(getApplicationContext()).loadAd(StringLookup.decode(""), 
			new AdLoadCallback() {
				@Override
				public void onAdLoaded(HdAdData data) {
					if (isDestory()) {
						return;
					}
					if (actionBar != null) {
						SceneGifView gifView = new SceneGifView(getActivity());
						gifView.setImageUrl(data.getImage());
						data.bindView(gifView);
						actionBar.getMenuContainer().addView(gifView, PxUtils.dip2px(35), PxUtils.dip2px(35));
					}
					
				}
			});
	}
	
	/**
	 * Defaults: sendHeaders, showLoading, backIconBlack and showStatusBar are true; the other
	 * flags are false and the strings null. The entrance and source of the ad path fall back to
	 * looked-up strings when absent.
	 */
	protected void parseIntentExtras(Intent intent) {
		displayMode = intent.getIntExtra(StringLookup.decode(""), 0);
		pageTitle = intent.getStringExtra(StringLookup.decode(""));
		requestUrl = intent.getStringExtra(StringLookup.decode(""));
		sendHeaders = intent.getBooleanExtra(StringLookup.decode(""), true);
		injectJsonParams = intent.getBooleanExtra(StringLookup.decode(""), false);
		hideTitleBar = intent.getBooleanExtra(StringLookup.decode(""), false);
		sourceTag = intent.getStringExtra(StringLookup.decode(""));
		backInterceptEnabled = intent.getBooleanExtra(StringLookup.decode(""), false);
		resumeLoadEnabled = intent.getBooleanExtra(StringLookup.decode(""), false);
		fullScreen = intent.getBooleanExtra(StringLookup.decode(""), false);
		showLoading = intent.getBooleanExtra(StringLookup.decode(""), true);
		extraJsonParams = intent.getStringExtra(StringLookup.decode(""));
		canGoBackInWeb = intent.getBooleanExtra(StringLookup.decode(""), false);
		sourceUrl = intent.getStringExtra(StringLookup.decode(""));
		extraParams = intent.getStringExtra(StringLookup.decode(""));
		jsBridgeClassName = intent.getStringExtra(StringLookup.decode(""));
		taskViewEnabled = intent.getBooleanExtra(StringLookup.decode(""), false);
		statusBarColor = intent.getStringExtra(StringLookup.decode(""));
		titleColor = intent.getStringExtra(StringLookup.decode(""));
		backIconBlack = intent.getBooleanExtra(StringLookup.decode(""), true);
		showStatusBar = intent.getBooleanExtra(StringLookup.decode(""), true);

		adPath = new SceneAdPath();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String entrance = bundle.getString(StringLookup.decode(""), StringLookup.decode(""));
			String source = bundle.getString(StringLookup.decode(""), StringLookup.decode(""));
			adPath.setActivityEntrance(entrance);
			adPath.setActivitySource(source);
		}
	}

	/**
	 * Stores the single-file callback for onActivityResult to answer.
	 */
	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> callback, String ext) {
		fileCallback = callback;

	}
	
	@Override
	public void pullToRefresh() {
		if (refreshLayout != null) {
			refreshLayout.autoRefresh();
		}
		
	}
	
	@Override
	public void reload() {
		loadPage();
	}
	
	/**
	 * The controller is created lazily once. Each call parses the JSON into an ActionBarButtonList
	 * and rebinds the buttons into the action bar menu.
	 */
	@Override
	public void setActionButtons(String rawButtonList) {
		if (isDestroyed()) {

			return;
		}
		if (actionButtonController == null) {
			actionButtonController = new ActionBarButtonController(getApplicationContext());
		}
		
		ActionBarButtonList buttonList = JSON.parseObject(rawButtonList, ActionBarButtonList.class);
		actionButtonController.bindButtons(buttonList, actionBar.getMenuContainer(), webView);

	}

	@Override
	public void showExitRewardView(AdModuleExcitationBean bean) {

	}
	
	/**
	 * Stores the multi-file callback, and launches the permission request and picker only when
	 * requestUrl contains a looked-up substring.
	 */
	@Override
	public void showFileChooserCallBack(ValueCallback<Uri[]> callback) {
		filePathCallbackArray = callback;
		if (requestUrl.contains(StringLookup.decode(""))) {
			requestPermissions();
		}
		
	}
	
	@Override
	public void showLoadingDialog() {
	}
	
	@Override
	public void showLoadingPage() {
		StringLookup.decode("");
		ViewUtils.show(loadingPage);
	}
	
	@Override
	public void showRewardView(AdModuleExcitationBean bean) {

	}
	
	/**
	 * Codes 1 and 3 add a tip view or a full-screen overlay to the top activity's content root; 2
	 * and 4 hide them; any other code hides both. The fields hold only the most recently added
	 * views.
	 */
	@Override
	public void updateTipStatus(int tipType) {
		switch (tipType) {
			case 1:
				// 显示提示
				try {
					Activity topActivity = AdCoreContext.getTopActivity();
					View rootView = topActivity.findViewById(android.R.id.content);
					if (rootView instanceof ViewGroup) {
						tipView = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT);
						((ViewGroup) rootView).addView(tipView, params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case 2:
				// 隐藏提示
				if (tipView != null) {
					tipView.setVisibility(View.GONE);
				}
				break;
				
			case 3:
				// 显示遮罩提示
				try {
					Activity topActivity = ActivityUtils.getTopActivity();
					android.view.View rootView = topActivity.findViewById(android.R.id.content);
					if (rootView instanceof ViewGroup) {
						closeTipView = View.inflate(this, 
							R.layout.scenesdk_common_energy_close_tip_layout, null);
						// Tapping the overlay hides it, in addition to code 4 or the default case.
						closeTipView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (closeTipView != null) {
									closeTipView.setVisibility(View.GONE);
								}
							}
						});
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 
							ViewGroup.LayoutParams.MATCH_PARENT);
						((ViewGroup) rootView).addView(closeTipView, params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case 4:
				// 隐藏遮罩提示
				if (closeTipView != null) {
					closeTipView.setVisibility(View.GONE);
				}
				break;

			default:
				// 隐藏所有提示
				if (tipView != null) {
					tipView.setVisibility(View.GONE);
				}
				if (closeTipView != null) {
					closeTipView.setVisibility(View.GONE);
				}
				break;
		}
		
	}
}
