/*
 * Gathers device-environment signals as independent Boolean checks: accessibility services,
 * emulator traits, a probe that writes a static field, root, SIM state, charging, a secure setting
 * and VPN transport. The methods share no in-memory state. Only isPhoneEmulator persists anything:
 * it writes two flags through SharePrefenceUtils when isInitSdk is true and reads them back
 * otherwise, so a read before any true call gets whatever default getBoolean returns. Service
 * names, keys and signature values all come from StringLookup.lookup at call time.
 */
package com.xm.ark.ext

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PhoneUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringLookup

import detect.device.env.core.EmulatorSignatures
import detect.device.env.core.ServiceChecker
import detect.device.env.core.HexUtils

import java.io.File
import java.io.FileInputStream
import java.util.Locale

object WCUtils {

    /**
     * Returns true at once when the manager reports enabled and ServiceChecker.check also passes;
     * otherwise it falls back to scanning the enabled service list for one whose package is not a
     * system app.
     */
    fun isAccessibilityEnabled(context: Context): Boolean {
        val isAccessibilityActive1 = (context.getSystemService(StringLookup.lookup("")) as  AccessibilityManager).let {
            val enabled = it.isEnabled
            val serviceChecked = ServiceChecker.check(context)
            enabled && serviceChecked
        }
        if (isAccessibilityActive1) {
            return true
        }
        // Only services registered with FEEDBACK_GENERIC feedback are listed, so services with
        // other feedback types are never examined here.
        val enabledServices = (context.getSystemService(StringLookup.lookup(""))
                    as AccessibilityManager).getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
        if (enabledServices.size > 0) {
            try {
                enabledServices
                    .iterator()
                    .forEach {
                        val id = if (TextUtils.isEmpty(it.id)) {
                            return@forEach
                        } else {
                            it.id
                        }
                        // The id must contain the lookup separator at an index above zero; for
                        // example, if it first occurs at index 7, the first 7 characters are taken
                        // as the package name, while an index of 0 skips the entry.
                        if (!id.contains(StringLookup.lookup("")))
                            return@forEach
                        val indexOf = id.indexOf(StringLookup.lookup(""))
                        if (!((0 < indexOf) && (indexOf < id.length)))
                            return@forEach
                        val substring = id.substring(0, indexOf)
                        // 非系统应用提供的无障碍服务
                        if (!AppUtils.isAppSystem(substring)) {
                            return true
                        }
                    }
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    /**
     * With isInitSdk true, the checks run as a chain in which each later check runs only when
     * every earlier one was false. Both flags are then stored, and their OR is returned. With
     * isInitSdk false, only the stored flags are read.
     */
    @SuppressLint("MissingPermission")
    fun isPhoneEmulator(context: Context, isInitSdk: Boolean): Boolean {
        val sp: SharePrefenceUtils = SharePrefenceUtils(context, StringLookup.lookup(""))

        var isEmulator: Boolean = false
        var isEmulatorByR: Boolean = false
        if (isInitSdk) {
            // isEmulator comes only from DeviceUtils and is stored apart from the chained result,
            // so the two sources stay distinguishable in preferences.
            isEmulator = DeviceUtils.isEmulator()
            val emulatorSignatures = EmulatorSignatures.instance
            val m1 = emulatorSignatures.filePaths.any { File(it).exists() }
            val m2 = if (!m1) {
                val infoFile = File(StringLookup.lookup(""))
                var m2_ = false
                if (infoFile.exists()) {
                    if (!infoFile.canRead())
                        m2_ = false
                    else {
                        // Only the first 1024 bytes are read, so keywords beyond that point are
                        // never found; a failed read leaves the buffer zeroed and is only logged.
                        val infoBuffer = ByteArray(1024)
                    try {
                        val fis = FileInputStream(infoFile)
                        fis.read(infoBuffer)
                        fis.close()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    val infoText = String(infoBuffer, Charsets.UTF_8)
                    m2_ = emulatorSignatures.contentKeywords.any { infoText.indexOf(it) != -1 }
                }

                }

                m2_
            } else true

            val m3 = if (m2) true else {
                emulatorSignatures.otherFiles.any { File(it).exists() }
            }
            val m5 = if (!m3) {
                try {
                    // Each telephony probe is wrapped so that a SecurityException or any other
                    // failure counts as no match rather than aborting the chain.
                    val phoneNumber = (context.getSystemService(StringLookup.lookup("")) as TelephonyManager).line1Number
                    emulatorSignatures.phoneNumbers.any { it.equals(phoneNumber, ignoreCase = true) }
                } catch (e:Exception) {
                    false
                }
            } else true

            val m6 = if (m5) true else {
                try {
                    val deviceId = (context.getSystemService(StringLookup.lookup("")) as  TelephonyManager).getDeviceId()
                    emulatorSignatures.deviceIds.any { it.equals(deviceId, ignoreCase = true) }
                } catch (e:Exception) {
                    false
                }
            }

            val m7 = if (m6) true else {
                try {
                    val subscriberId = (context.getSystemService(StringLookup.lookup("")) as  TelephonyManager).subscriberId
                    emulatorSignatures.subscriberIds.any { it.equals(subscriberId, ignoreCase = true) }
                } catch (e:Exception) {
                    false
                }
            }

            val buildSuspicious = if (m7) true else {
                val property = try {
                    Class.forName(StringLookup.lookup("")).getMethod(StringLookup.lookup(""), String::class.java)
                        .invoke(null, StringLookup.lookup(""))!! as String
                } catch (all: Throwable) {
                    null
                }
                // True unless all six Build fields differ from their lookup values and the
                // reflected property is non-empty, so a single field match, or a missing property,
                // is enough to flag it.
                !(
          (Build.BOARD != StringLookup.lookup("")) &&
          (Build.BRAND != StringLookup.lookup(""))&&
          (Build.DEVICE != StringLookup.lookup(""))&&
          (Build.MODEL != StringLookup.lookup(""))&&
          (Build.PRODUCT != StringLookup.lookup(""))&&
          (Build.HARDWARE != StringLookup.lookup(""))&&
          !TextUtils.isEmpty(property)
                    )
            }

            val m8 = if (buildSuspicious) true else {
                val networkOperatorName = (context.getSystemService(StringLookup.lookup("")) as TelephonyManager).networkOperatorName
                // The operator name is compared after lowercasing with Locale.ROOT; a null name
                // counts as no match.
                networkOperatorName != null && networkOperatorName.lowercase(Locale.ROOT) == StringLookup.lookup("")
            }

            isEmulatorByR = if (m8) true else {
                val propertyValue = try {
                    Class.forName(StringLookup.lookup(""))
                        .getMethod(StringLookup.lookup(""), String::class.java)
                        .invoke(null, StringLookup.lookup(""))!! as  String
                } catch (e:Exception) {
                    null
                }
                // The emptiness test runs first, so the non-null assertion is reached only when
                // the property holds text; the lowercased value must equal one of seven lookup
                // values.
                !TextUtils.isEmpty(propertyValue) && (when (propertyValue!!.lowercase(Locale.ROOT)) {
                    StringLookup.lookup("") -> true
                    StringLookup.lookup("") -> true
                    StringLookup.lookup("") -> true
                    StringLookup.lookup("") -> true
                    StringLookup.lookup("") -> true
                    StringLookup.lookup("") -> true
                    StringLookup.lookup("") -> true
                    else -> false
                 })
            }
            sp.putBoolean(StringLookup.lookup(""), isEmulator)
            sp.putBoolean(StringLookup.lookup(""), isEmulatorByR)
            return isEmulator || isEmulatorByR
        }
        isEmulator = sp.getBoolean(StringLookup.lookup(""))
        isEmulatorByR = sp.getBoolean(StringLookup.lookup(""))

        return isEmulator || isEmulatorByR
   }

    /**
     * Returns true only when the class loads, the declared field resolves and writing true into it
     * succeeds; the write changes that static field as a side effect, and any exception is printed
     * and yields false.
     */
    fun isXposedExist(): Boolean {
        try {
            (ClassLoader.getSystemClassLoader()!!.loadClass(StringLookup.lookup("")))
                .getDeclaredField(StringLookup.lookup(""))
                .also {
                    it.isAccessible = true
                    it.set(null, true)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun isRoot(): Boolean {
      return HexUtils.rootChecker.check()
    }


    fun isSimCardReady() = PhoneUtils.isSimCardReady()

    /**
     * 判断是否为充电状态的广播
     */
    fun isUSBCharged(context: Context): Boolean {
        // Passing a null receiver returns the current sticky intent for the filter without
        // registering anything; a null intent or an absent extra both become -1, which matches
        // neither plug constant.
        val plugged: Int = context
            .registerReceiver(null as BroadcastReceiver?, IntentFilter(StringLookup.lookup("")))
            ?.getIntExtra(StringLookup.lookup(""), -1) ?: -1
        // Only the AC and USB plug types count, so wireless charging returns false.
        return BatteryManager.BATTERY_PLUGGED_AC == plugged || BatteryManager.BATTERY_PLUGGED_USB == plugged
    }

    /**
     * 判断是否开启了调试模式
     */
    fun isUSBDebugSetting(context: Context): Boolean =
        Settings.Secure.getInt(context.contentResolver, StringLookup.lookup(""), 0) != 0

    /**
     * 检测VPN
     */
    fun isVpnConnected(context: Context): Boolean {
        var isVpn = false
        val connectivityManager =
            context.getSystemService(StringLookup.lookup("")) as  ConnectivityManager
        val networks =  connectivityManager.allNetworks
        // Networks with null capabilities are skipped, and the loop stops at the first network
        // that has VPN transport and lacks NOT_VPN.
        for (i in networks.indices) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(networks[i])
            if (networkCapabilities != null) {
                //若包含VPN且不包含不是VPN的Capabilities，表示此网络是VPN
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                ) {
                    isVpn = true
                    break
                }
            }
        }
        return isVpn
    }

}
