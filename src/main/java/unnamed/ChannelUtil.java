/*
 * Resolves the app's distribution channel name and numeric channel id, caching each in a static
 * field once it is found. Each getter tries these sources in order: its cached value, a global
 * value from AppConfig when AppProvider is enabled, the channel data read through ChannelInfoKt,
 * the name of a matching entry inside the installed APK, and finally a fallback. Both getters
 * share the APK scan through apkChannelEntry. The scan is skipped once that field is non-null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.channel.library.ChannelInfoKt;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AppProvider;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

	private static String channelName;
	private static String apkEntryName;
	private static String channelIdText;

	private static final String keyPrefix;

	static {
		keyPrefix = StringLookup.lookup("");
	}

	private static final String keySuffix;

	static {
		keySuffix = StringLookup.lookup("");
	}
	private static final String keyMiddle;

	static {
		keyMiddle = StringLookup.lookup("");
	}


	private static String apkChannelEntry;
	private static String defaultChannel;

	static {
		// Resolved when the class loads, so ProviderRouter must already hand out its provider the
		// first time ChannelUtil is touched.
		defaultChannel = ProviderRouter.getInstance().getMnProvider().getDefaultChannel();
	}

	private static int cachedChannelId = -1;


	/**
	 * Scans every entry of the APK at sourceDir for a name that begins with entryKey; if several
	 * entries match, the last one in zip order wins. Synchronized so that concurrent callers do
	 * not scan at the same time.
	 */
	private synchronized static void loadApkChannelEntry(Context context) {
		String sourceDir = context.getApplicationInfo().sourceDir;
		String entryKey = StringLookup.lookup("");
		ZipFile zipEntries = null;
		try {
			zipEntries = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zipEntries.entries();
			while (entries.hasMoreElements()) {
				ZipEntry next = entries.nextElement();
				String entryName = next.getName();
				if (entryName.startsWith(entryKey)) {
					ChannelUtil.apkChannelEntry = entryName;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing happens in finally, so the zip file is released even when opening or
			// enumerating it threw.
			if (zipEntries != null) {
				try {
					zipEntries.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// An empty string instead of null marks the scan as done, so callers skip rescanning.
			// Splitting "" yields one element, which sends both getters to their fallbacks.
			if (ChannelUtil.apkChannelEntry == null) {
				ChannelUtil.apkChannelEntry = "";
			}
		}
	}

	public static String getChannelName(Context context) {
		if (!TextUtils.isEmpty(ChannelUtil.channelName)) {
			return ChannelUtil.channelName;
		}
		// A global value is returned without being stored in channelName, so it is read again on
		// every call while AppProvider stays enabled.
		if (AppProvider.isEnabled()) {
			String readChannelFromGlobal = AppConfig.readChannelName();
			if (!TextUtils.isEmpty(readChannelFromGlobal)) {
				StringLookup.lookup("");
				String format = StringLookup.lookup("") + readChannelFromGlobal;
				return readChannelFromGlobal;
			}
		}
		ChannelUtil.channelName = ChannelInfoKt.getChannel(context);
		StringLookup.lookup("");
		String format = StringLookup.lookup("") + ChannelUtil.channelName;
		if (TextUtils.isEmpty(ChannelUtil.channelName)) {
			if (ChannelUtil.apkChannelEntry == null) {
				loadApkChannelEntry(context);
			}
			// Limit 2 splits only at the first separator: an entry shaped like prefix, S, a, S, b
			// gives the two parts prefix and "a S b", so any later separators stay in the channel
			// name.
			String[] split = ChannelUtil.apkChannelEntry.split(StringLookup.lookup(""), 2);
			if(split.length >= 2) {
				ChannelUtil.channelName = split[1];
			}
			if (TextUtils.isEmpty(ChannelUtil.channelName)) {
				ChannelUtil.channelName = defaultChannel;
			}
			StringLookup.lookup("");
			String fallbackFormat = StringLookup.lookup("") + ChannelUtil.channelName;
		}
		return ChannelUtil.channelName;
	}

	public static int getChannelId(Context context) {
		// The cached text is parsed again on every call; text that is not a decimal int makes
		// Integer.parseInt throw NumberFormatException.
		if(!TextUtils.isEmpty(channelIdText)){
			return Integer.parseInt(channelIdText);
		}

		if(AppProvider.isEnabled()) {
			String readChannelIdFromGlobal = AppConfig.readChannelId();
			if (!TextUtils.isEmpty(readChannelIdFromGlobal)) {
				StringLookup.lookup("");
				String format = StringLookup.lookup("") + readChannelIdFromGlobal;
				return Integer.parseInt(readChannelIdFromGlobal);
			}
		}
		channelIdText = ChannelInfoKt.getChannelExtra(context, StringLookup.lookup(""));
		StringLookup.lookup("");
		String format = StringLookup.lookup("") + channelIdText;
		if (TextUtils.isEmpty(channelIdText)) {
			if (apkChannelEntry == null) {
				loadApkChannelEntry(context);
			}
			String entryName = apkChannelEntry;
			if (entryName != null) {
				String[] parts = entryName.split(StringLookup.lookup(""), 2);
				if(parts.length >= 2){
					channelIdText = parts[1];
				}
			}
			if (TextUtils.isEmpty(channelIdText)) {
				// The last fallback is a fixed string from StringLookup, and it must parse as an
				// int for the return below.
				channelIdText = StringLookup.lookup("");
			}
			StringLookup.lookup("");
			String fallbackFormat = StringLookup.lookup("") + ChannelUtil.channelName;
		}

		return Integer.parseInt(channelIdText);
	}
}
