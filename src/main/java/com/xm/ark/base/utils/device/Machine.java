/*
 * Static helpers that read device, app, network and locale facts from an Android Context and
 * return them as strings, numbers or flags. The IMEI, MAC, android id, location, install time,
 * tablet flag and user agents are kept in static fields after the first successful read, so later
 * calls skip the system query; these fields are not synchronized. getAndroidId adds a debug
 * override from AndroidIdUtils and a disable switch from IModuleSceneAdService on top of
 * getDeviceAndroidId. initUserAgent must run before the two user agent getters can return anything
 * but null. userA splits users into two groups by the parity of the android id's last character.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 获取设备的个体信息
 */
public class Machine
{
	/**
	 * Null means no result has been cached yet. The Q+ branch stores "", so those devices are
	 * never queried again. The pre-init and missing-permission paths leave it null, so a later
	 * call retries.
	 */
	private static String sImei = null;
	/**
	 * Set only when a lookup returns non-null, so a null result is retried on the next call, while
	 * an empty string is cached.
	 */
	private static String sMac = null;

	/**
	 * sdk 版本 大于 kitkat 的 api
	 */
	public static final boolean IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	/**
	 * Shared cache for getAndroidId and getDeviceAndroidId. getDeviceAndroidId may store null
	 * here, which leaves the next call free to query again.
	 */
	private static String sAndroidId;

	/**
	 * Filled on a worker thread by initUserAgent, so it stays null until that task has run.
	 */
	private static String sUserAgentHttp;
	private static String sUserAgentWeb;
	/**
	 * Holds {longitude, latitude} from the first fix that was found. It is never refreshed, so
	 * later moves of the device are not seen.
	 */
	private static double[] sLocation;
	/**
	 * Set to true as soon as the worker task is queued, not when it finishes or succeeds.
	 */
	private static boolean sHasGetUA;

	/**
	 * Zero means not cached. A failed lookup stores 0, so the next call tries again.
	 */
	private static long sfirstInstallTime;

	/**
	 * 获取当前联网类型
	 */
	public static String buildNetworkState(Context context)
	{
		// Stays empty when there is no active network or when any step throws, because the catch
		// below swallows the exception.
		String networkState = "";
		try
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.decode(""));
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo == null)
			{
				return "";
			}
			// Wi-Fi gets one label, mobile gets a label chosen by subtype, and any other
			// connection type gets the fallback label in the final else.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				networkState = StringLookup.decode("");
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				// GPRS and EDGE share one label. The UMTS, CDMA, EVDO, HSPA and related subtypes
				// share another, and LTE has its own. Any other subtype, including ones added
				// after this list, falls to default; for example NETWORK_TYPE_NR lands there.
				switch (networkInfo.getSubtype())
				{
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
						networkState = StringLookup.decode("");
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_IDEN:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
						networkState = StringLookup.decode("");
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						networkState = StringLookup.decode("");
						break;
					default:
						networkState = StringLookup.decode("");
						break;
				}
			} else
			{
				networkState = StringLookup.decode("");
			}
		} catch (Exception e)
		{
		}

		return networkState;
	}


	/**
	 * 获取app版本号
	 *
	 * @return 返回对应的app版本号，如果获取不到，则返回""
	 */
	public static String buildVersion(Context context)
	{
		// The empty string is kept only when an exception is thrown; otherwise the PackageInfo
		// versionName is returned as is, and it can be null.
		String versionName = "";
		try
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo =
					packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取app版本号
	 *
	 * @param context Context
	 * @return 返回对应的app版本号，如果获取不到，则返回0
	 */
	public static int buildVersionCode(Context context)
	{
		int versionCode = 0;
		try
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo =
					packageManager.getPackageInfo(context.getPackageName(), 0);
			// Reads the int versionCode field, so a version code above the int range is not
			// represented here.
			versionCode = packageInfo.versionCode;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取 设备 id<br>
	 * 调试模式下优先使用{@link AndroidIdUtils}提供的值
	 *
	 * @return 返回设备对应的androidid
	 * @see Machine#getDeviceAndroidId(Context)
	 */
	public static String getAndroidId(Context context)
	{
		String androidId = "";
		IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
		// In debug builds, AndroidIdUtils is asked first, keyed by the product id. An empty answer
		// falls through to the normal cached lookup.
		if (service != null && service.isDebug())
		{
			androidId = AndroidIdUtils.getAndroidId(context, service.getPrdId());
			if (!TextUtils.isEmpty(androidId))
			{
				return androidId;
			}
		}

		if (sAndroidId != null)
		{
			return sAndroidId;
		}

		// The disable switch is consulted only when nothing is cached yet, so an id cached before
		// the switch was turned on is still returned.
		if (service.isDisableAndroidId())
		{
			return "";
		}

		androidId = getDeviceAndroidId(context);
		// Only non-empty ids are cached here; getDeviceAndroidId may also have written to
		// sAndroidId.
		if (!TextUtils.isEmpty(androidId))
		{
			sAndroidId = androidId;
		}
		return androidId;
	}

	/**
	 * 返回SIM卡运营商代码
	 *
	 * @return SIM卡运营商代码
	 */
	public static String getCnUser(Context context)
	{
		// The decoded default is returned when the context is null or the telephony lookup throws.
		// Otherwise getSimOperator gives the MCC followed by the MNC digits, or empty without a
		// SIM.
		String result = StringLookup.decode("");
		try
		{
			if (context != null)
			{
				TelephonyManager telManager = (TelephonyManager) context.getSystemService(
						StringLookup.decode(""));
				result = telManager.getSimOperator();
			}
		} catch (Throwable throwable)
		{
		}
		return result;
	}

	/**
	 * 获取 设备 id
	 *
	 * @return 返回设备对应的androidid，被禁用时返回""
	 * @see Machine#getAndroidId(Context)
	 */
	public static String getDeviceAndroidId(Context context)
	{
		// The cache is checked before the disable switch, so a cached id wins even if the switch
		// is on.
		if (sAndroidId != null)
		{
			return sAndroidId;
		}

		IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
		if (service.isDisableAndroidId())
		{
			return "";
		}

		String android_id = null;
		if (context != null)
		{
			android_id = Settings.Secure.getString(context.getContentResolver(),
					StringLookup.decode(""));
			// Caches even a null result. Because null is the "not cached" sentinel, a null here
			// leads to a retry on the next call.
			sAndroidId = android_id;
		}

		return android_id;
	}

	/**
	 * 获取 屏幕分辨率
	 *
	 * @return 屏幕宽高拼接成的字符串
	 */
	public static String getDisplay(Context context)
	{
		// Uses the default display's metrics, which report the area available to the app and can
		// exclude system bars. The width and height are joined by a decoded separator; for
		// example, 1080 and 2340 give 1080, then the separator, then 2340.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context
				.getSystemService(
						StringLookup.decode(""))).getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		return width + StringLookup.decode("") + height;
	}

	/**
	 * @return int
	 * @description 获取屏幕高度
	 */
	public static int getDisplayHeight(Context context)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context
				.getSystemService(
						StringLookup.decode(""))).getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * @return int
	 * @description 获取屏幕宽度
	 */
	public static int getDisplayWidth(Context context)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context
				.getSystemService(
						StringLookup.decode(""))).getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 获取设备IMEI号
	 *
	 * @param context Context
	 * @return 设备的IMEI号
	 */
	@SuppressLint("HardwareIds")
	public static String getIMEI(Context context)
	{
		// A cached value, including "", is returned without any new system query.
		if (sImei != null)
		{
			if (!TextUtils.isEmpty(sImei))
			{
				StringLookup.decode("");
				String message = StringLookup.decode("") + sImei;
			}
			return sImei;
		}

		String resultString = null;
		IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
		// 10.0以上的版本直接不取该信息，不再采集
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			StringLookup.decode("");
			StringLookup.decode("");
			resultString = "";
		} else if (service.isOnlyPreInit())
		{
			StringLookup.decode("");
			StringLookup.decode("");
		} else
		{
			// 增加权限检查
			if (ContextCompat.checkSelfPermission(context,
					StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED)
			{
				TelephonyManager telephonyManager =
						((TelephonyManager) context.getSystemService(StringLookup.decode("")));
				// 兼容8.0
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
					// 8.0以上设备有两个IMEI，这里获取第一个的
					resultString = telephonyManager.getImei();
				} else
				{
					resultString = telephonyManager.getDeviceId();
				}

				// A null from TelephonyManager flows on to the final assignment, so the result is
				// not cached and the next call queries again.
				if (resultString == null)
				{
					sImei = "";
					StringLookup.decode("");
					StringLookup.decode("");
				} else
				{
					StringLookup.decode("");
					String message = StringLookup.decode("") + resultString;
				}
			} else
			{
				// 没有权限
				StringLookup.decode("");
				StringLookup.decode("");
			}
		}

		// 缓存结果
		sImei = resultString;

		return resultString;
	}

	/**
	 * 获取IMSI号
	 *
	 * @param context Context
	 * @return 返回设备的IMSI
	 */
	public static String getIMSI(Context context)
	{
		// Not cached; every call checks the permission and queries TelephonyManager again. Without
		// the permission, the decoded default is returned.
		if (ContextCompat.checkSelfPermission(context,
				StringLookup.decode("")) == PackageManager.PERMISSION_GRANTED)
		{
			TelephonyManager telephonyManager =
					((TelephonyManager) context.getSystemService(StringLookup.decode("")));
			return telephonyManager.getSubscriberId();
		} else
		{
			return StringLookup.decode("");
		}
	}

	/**
	 * 获取应用首次安装时间
	 *
	 * @param context Context
	 * @return 返回应用首次安装时间，获取不到时返回0
	 */
	public static long getInstallTime(Context context)
	{
		// Positive means already cached; a lookup that failed and stored 0 is repeated on the next
		// call.
		if (sfirstInstallTime > 0)
		{
			return sfirstInstallTime;
		}

		long installTime = 0;
		PackageManager pm = context.getPackageManager();
		try
		{
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			// firstInstallTime is in milliseconds since the epoch and stays the same across app
			// updates.
			installTime = packageInfo.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		sfirstInstallTime = installTime;

		return installTime;
	}

	/**
	 * 获取设备最后已知的地理位置
	 *
	 * @return {经度, 纬度}，没有权限、定位服务未开启或获取不到时返回null
	 */
	public static double[] getLocation(Context context)
	{
		if (sLocation != null)
		{
			return sLocation;
		}

		// 检查定位权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (ContextCompat.checkSelfPermission(context,
					StringLookup.decode("")) != PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(context,
					StringLookup.decode("")) != PackageManager.PERMISSION_GRANTED)
			{
				return null;
			}
		}

		if (!isLocationServiceOpen(context))
		{
			return null;
		}

		double[] result = null;
		LocationManager locationManager
				= (LocationManager) context.getSystemService(StringLookup.decode(""));
		// Passing true lists only the providers that are currently enabled.
		List<String> providers = locationManager.getProviders(true);

		Location lastLocation = null;
		for (String provider : providers)
		{
			Location location = locationManager.getLastKnownLocation(provider);
			if (location == null)
			{
				continue;
			}
			// Keeps the fix with the smallest accuracy radius. For example, 20 m beats 65 m; on a
			// tie the earlier provider's fix is kept.
			if (lastLocation == null || location.getAccuracy() < lastLocation.getAccuracy())
			{
				lastLocation = location;
			}
		}
		if (lastLocation != null)
		{
			// Longitude comes first, unlike the usual latitude-then-longitude order.
			result = new double[]{lastLocation.getLongitude(), lastLocation.getLatitude()};
			sLocation = result;
		}

		return result;
	}

	/**
	 * 获取设备对应的MAC地址，
	 * 可能返回null
	 *
	 * @param context 上下文对象
	 * @return Mac地址
	 */
	public static String getMac(Context context)
	{
		// Picks the method by API level: WifiManager below M, a shell command on M, and the
		// network interface list from N on.
		String mac = null;
		// 已采集过则直接返回缓存
		if (sMac != null)
		{
			return sMac;
		}
		// 按系统版本选择获取方式
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			mac = getMacDefault(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
		{
			mac = getMacAddress();
		} else
		{
			mac = getMacFromHardware();
		}

		if (mac != null)
		{
			sMac = mac;
		}

		return mac;
	}

	/**
	 * android 6.0的通过执行命令读取MAC地址
	 *
	 * @return Mac地址
	 */
	private static String getMacAddress()
	{
		// Runs the decoded command and takes the first line of its output, trimmed. It returns
		// null on IOException or when there is no output, and getMac then does not cache.
		String WifiAddress = null;
		String line = "";
		try
		{
			Process process = Runtime.getRuntime()
					.exec(StringLookup.decode(""));
			InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
			LineNumberReader lineReader = new LineNumberReader(streamReader);
			while (line != null)
			{
				line = lineReader.readLine();
				if (line != null)
				{
					WifiAddress = line.trim();
					break;
				}
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return WifiAddress;
	}

	/**
	 * android 6.0以下的通过这个获取MAC地址
	 *
	 * @param context 上下文对象
	 * @return mac地址
	 */
	private static String getMacDefault(Context context)
	{
		// With no context, "" is returned, and getMac caches it because it is not null.
		if (context == null)
		{
			return "";
		}

		WifiManager wifi =
				(WifiManager) context.getApplicationContext()
						.getSystemService(StringLookup.decode(""));

		WifiInfo info = null;
		try
		{
			// If getConnectionInfo throws, info stays null and the method returns null.
			info = wifi.getConnectionInfo();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (info == null)
		{
			return null;
		}
		String mac = info.getMacAddress();

		if (!TextUtils.isEmpty(mac))
		{
			// Uses Locale.ENGLISH so that the upper-casing does not depend on the default locale's
			// case rules.
			mac = mac.toUpperCase(Locale.ENGLISH);
		}
		return mac;
	}

	/**
	 * android 7及以上的mac获取的方法
	 *
	 * @return mac地址
	 */
	private static String getMacFromHardware()
	{
		try
		{
			// Scans all interfaces for one whose name matches the decoded name, ignoring case. If
			// none matches or the scan throws, "" is returned.
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all)
			{
				if (nif == null)
				{
					// A null entry ends the whole scan rather than skipping to the next entry.
					break;
				}
				if (nif.getName().equalsIgnoreCase(StringLookup.decode("")))
				{
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null)
					{
						return "";
					}
					StringBuilder res1 = new StringBuilder();
					// Formats each byte with the decoded pattern. The deleteCharAt below then
					// removes the last character that the final byte's formatting appended.
					for (byte b : macBytes)
					{
						res1.append(String.format(StringLookup.decode(""), b));
					}
					if (!TextUtils.isEmpty(res1))
					{
						res1.deleteCharAt(res1.length() - 1);
					}
					return res1.toString();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 读取 Processors的个数
	 *
	 * @return 读取 Processors的个数.
	 */
	public static int getNumberOfCPUCores()
	{
		// Asks the JVM, so the count reflects the processors available to this process at the
		// moment of the call.
		int cores = Runtime.getRuntime().availableProcessors();

		return cores;
	}

	public static String getUserAgentHttp()
	{
		// Null until initUserAgent's worker task has run.
		return sUserAgentHttp;
	}

	/**
	 * 返回的是WebView的UA
	 *
	 * @return 返回WebView的UA, 使用的是WebSettings.getDefaultUserAgent方法
	 */
	public static String getUserAgentWeb()
	{
		String userAgent = sUserAgentWeb;

		return userAgent;
	}

	/**
	 * 初始化useragent
	 *
	 * @param context Context
	 */
	public static void initUserAgent(final Context context)
	{

		// Once a task has been queued, later calls return here even if that task failed. In that
		// case both user agents stay null for the life of the process.
		if (sHasGetUA)
		{
			return;
		}

		if (sUserAgentWeb == null && sUserAgentHttp == null)
		{

			// 在工作线程中获取
			ThreadUtils.runInGlobalWorkThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// The Throwable catch also covers errors raised while WebView loads. One
						// failure leaves the other value unset if it comes first.
						sUserAgentHttp = System.getProperty(StringLookup.decode(""));
						sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
					} catch (Throwable throwable)
					{
						throwable.printStackTrace();
					}
				}
			});
			sHasGetUA = true;
		}
	}

	/**
	 * 根据 Build.MANUFACTURER 判断是否为 Hw 手机
	 *
	 * @return 是返回true，否则返回false
	 */
	public static boolean isHwPhone()
	{
		// A null manufacturer is replaced by the decoded default; otherwise it is trimmed. It is
		// then compared, ignoring case, against two decoded names.
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer == null)
		{
			manufacturer = StringLookup.decode("");
		} else
		{
			manufacturer = manufacturer.trim();
		}

		boolean result = StringLookup.decode("").equalsIgnoreCase(manufacturer)
				|| StringLookup.decode("").equalsIgnoreCase(manufacturer);
		return result;
	}

	/**
	 * 判断定位服务是否开启
	 *
	 * @param context Context
	 * @return true 表示开启
	 */
	private static boolean isLocationServiceOpen(Context context)
	{
		// Returns true if either of the two named providers is enabled; it does not check
		// permissions.
		LocationManager locationManager
				= (LocationManager) context.getSystemService(StringLookup.decode(""));
		boolean firstProviderEnabled = locationManager.isProviderEnabled(StringLookup.decode(""));
		boolean secondProviderEnabled = locationManager.isProviderEnabled(StringLookup.decode(""));
		if (firstProviderEnabled || secondProviderEnabled)
		{
			return true;
		}

		return false;
	}

	/**
	 * 判断网络是否已连接
	 *
	 * <p>注意：需要android.permission.ACCESS_NETWORK_STATE权限！</p>
	 *
	 * @param context 上下文对象
	 * @return 网络是否已连接
	 */
	public static boolean isNetworkOK(Context context)
	{
		// Without a context, or with no active or connected network, the result is false; any
		// exception is also treated as not connected.
		if (context == null)
		{
			return false;
		}

		try
		{
			ConnectivityManager cm =
					(ConnectivityManager) context.getSystemService(StringLookup.decode(""));
			if (cm == null)
			{
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 检测是否打开了开发者选项
	 *
	 * @param context Context
	 * @return 是否打开了开发者选项
	 */
	public static boolean isOpenDevelopmentSettings(Context context)
	{
		// Reads a Secure setting with 0 as the default, so a device without the setting counts as
		// off.
		boolean mIsOpenDevelopmentSettings = Settings.Secure
				.getInt(context.getContentResolver(),
						StringLookup.decode(""), 0) != 0;
		return mIsOpenDevelopmentSettings;
	}

	/**
	 * 检查 Hw 手机上的共享设置是否打开
	 *
	 * @param context Context
	 * @return true 表示打开了；false 表示没有打开、读取失败或者非 Hw 手机
	 */
	public static boolean isOpenHwShare(Context context)
	{
		boolean isHwPhone = isHwPhone();
		if (!isHwPhone)
		{
			return false;
		}

		int hwProhibitShare = 0;
		try
		{
			// getInt without a default throws SettingNotFoundException when the key is absent,
			// which is reported as false.
			hwProhibitShare = Settings.Global.getInt(context.getContentResolver(),
					StringLookup.decode(""));
		} catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}

		// Only the value 1 counts as open; 0, 2 or any other value gives false.
		boolean result = hwProhibitShare == 1;

		return result;
	}

	/**
	 * 检测是否启用USB调试模式
	 *
	 * @param context Context
	 * @return 是否启用USB调试模式
	 */
	public static boolean isOpenUsbDebug(Context context)
	{
		// Same pattern as isOpenDevelopmentSettings with a different decoded key: a missing
		// setting counts as 0, meaning off.
		boolean open = Settings.Secure.getInt(context.getContentResolver(),
				StringLookup.decode(""), 0) != 0;
		return open;
	}

	/**
	 * 判断是够是平板设备
	 *
	 * @param context 上下文
	 * @return true:平板，false:手机
	 */
	private static boolean isPad(Context context)
	{
		// Masks out the size bits of screenLayout. LARGE and XLARGE count as a tablet; for
		// example, NORMAL (2) is below LARGE (3), so the device is a phone.
		boolean pad = (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
		return pad;
	}

	/**
	 * 检查是否已获得使用情况访问权限
	 *
	 * @param context the application context.
	 * @return 已获得返回true；检查出错返回false；KITKAT以下返回true
	 */
	public static boolean isStatAccessPermissionSet(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			int mode;
			try
			{
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo applicationInfo =
						packageManager.getApplicationInfo(context.getPackageName(), 0);
				AppOpsManager appOpsManager =
						(AppOpsManager) context.getSystemService(StringLookup.decode(""));
				appOpsManager.checkOpNoThrow(StringLookup.decode(""),
						applicationInfo.uid, applicationInfo.packageName);
				// Only this second check's mode decides the result. MODE_DEFAULT or MODE_IGNORED
				// therefore count as not granted.
				mode = appOpsManager.checkOpNoThrow(StringLookup.decode(""),
						applicationInfo.uid, applicationInfo.packageName);
			} catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return mode == AppOpsManager.MODE_ALLOWED;
		}

		return true;
	}

	/**
	 * 判断当前设备是否是平板设备
	 *
	 * @param context 上下文对象
	 * @return True:平板, False:手机
	 */
	public static boolean isTablet(Context context)
	{
		// Cached for the process lifetime. The flag is set before isPad runs, so if isPad throws,
		// later calls return false.
		if (sCheckTablet)
		{
			return sIsTablet;
		}

		sCheckTablet = true;
		sIsTablet = isPad(context);

		return sIsTablet;
	}

	private static boolean sIsTablet;
	private static boolean sCheckTablet;

	/**
	 * 判断wifi是否可用
	 *
	 * @param context 上下文对象
	 * @return True:可用 False:不可用
	 */
	public static boolean isWifiEnable(Context context)
	{
		if (context == null)
		{
			return false;
		}

		try
		{
			ConnectivityManager cm =
					(ConnectivityManager) context.getSystemService(StringLookup.decode(""));
			if (cm == null)
			{
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Type 1 is ConnectivityManager.TYPE_WIFI, so only a connected Wi-Fi network returns
			// true.
			boolean result = info != null && info.isConnected() && info.getType() == 1;

			return result;
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * @param context
	 * @return 由语言和国家码组成的字符串，均为小写
	 */
	public static String language(Context context)
	{
		// If the SIM country is known, it is combined with the default locale's language through a
		// decoded pattern; for example, language "zh" and SIM ISO "CN" are passed as "zh" and
		// "cn".
		String result = null;
		Locale locale = Locale.getDefault();
		try
		{
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(
					StringLookup.decode(""));
			if (telManager != null)
			{
				result = telManager.getSimCountryIso();

				// 确保去掉""的无效数据
				if (result != null && !result.equals(""))
				{
					String lang = locale.getLanguage().toLowerCase();
					String countryName = result.toLowerCase();
					result = String.format(StringLookup.decode(""), lang, countryName);
				}

			}
		} catch (Throwable throwable)
		{
		}

		// With no SIM country, or when the telephony lookup throws, the locale's own language and
		// country are used instead.
		if (result == null || result.equals(""))
		{
			result = String.format(StringLookup.decode(""), locale.getLanguage().toLowerCase(),
					locale.getCountry().toLowerCase());
		}

		if (result == null)
		{
			result = StringLookup.decode("");
		}

		return result;
	}

	/**
	 * @param context
	 * @return 小写的国家码
	 */
	public static String local(Context context)
	{
		// The SIM country ISO is returned unchanged; only the locale fallback is lowercased here.
		String result = null;
		try
		{
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(
					StringLookup.decode(""));
			if (telManager != null)
			{
				result = telManager.getSimCountryIso();
			}
		} catch (Throwable throwable)
		{
		}

		if (result == null || result.equals(""))
		{
			result = Locale.getDefault().getCountry().toLowerCase();
		}

		return result;
	}

	/**
	 * 单内部用户判断
	 *
	 * @return true表示A组, false表示B组
	 */
	public static boolean singularUserA()
	{
		// Passing true means an odd last android id character puts the user in group A and an even
		// one puts them in group B.
		return userA(true);
	}

	/**
	 * 是否是AB特殊机制的A组
	 *
	 * @param checkPkgName 基础结果，android id 末位为偶数时取反
	 * @return true表示A组, false表示B组
	 */
	public static boolean userA(boolean checkPkgName)
	{
		IModuleSceneAdService service = ModuleService.getService(
				IModuleSceneAdService.class);

		boolean resultAB = checkPkgName;
		Application application = service.getApplication();
		// The id comes from NetSeverUtils, not from this class's getAndroidId. A null application
		// or an empty id forces false whatever the argument.
		String androidId = application == null ? "" : NetSeverUtils.getAndroidId(
				application);
		if (TextUtils.isEmpty(androidId))
		{
			resultAB = false;
		} else
		{
			// Parity is taken from the character code. Digits '0' to '9' are codes 48 to 57, so
			// the code's parity matches the digit's; 'a' is 97 (odd) and 'b' is 98 (even). For
			// example, userA(true) with an id ending in '4' flips to false, and one ending in '7'
			// stays true.
			char lastBit = androidId.charAt(androidId.length() - 1);
			if (lastBit % 2 != 1)
			{
				resultAB = !resultAB;
			}
			String message = StringLookup.decode("") + lastBit + StringLookup.decode("");
		}

		return resultAB;
	}
}
