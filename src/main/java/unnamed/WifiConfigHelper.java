/*
 * Matches Wi-Fi scan results and network configurations against the device's saved networks, and
 * fills a WifiConfiguration's security fields for one of four security types held as string
 * constants. Both lookups compare a candidate with each saved network by BSSID or SSID and then
 * also require the same security type. That type comes from getScanSecurityType for scan results
 * and from getConfigSecurityType for saved configurations. applySecurity clears the five bit sets
 * before it sets those for the chosen type, so it can be run on a config that already has
 * settings.
 */
package unnamed;

import android.Manifest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi配置工具类。
 */
public final class WifiConfigHelper {

  /**
   * These values are both the returned type labels and, for the last three, the substrings
   * searched for in a scan's capabilities text.
   */
  static final String securityNone = StringLookup.lookup("");
  static final String securityWep = StringLookup.lookup("");
  static final String securityWpaPsk = StringLookup.lookup("");
  static final String securityWpaEap = StringLookup.lookup("");

  /**
   * 找出与扫描结果匹配的已保存网络配置
   * @param wifiManager Wi-Fi管理
   * @param scanResult 扫描结果
   * @return 配置信息
   */
  @Nullable
  @RequiresPermission(allOf = {
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_WIFI_STATE
  })
  static WifiConfiguration findMatchingNetwork(@NonNull final WifiManager wifiManager,
                                               @NonNull final ScanResult scanResult) {
    // A result without an SSID or BSSID cannot be matched, so null is returned before any saved
    // network is read.
    if (scanResult.SSID == null || scanResult.SSID.isEmpty() || scanResult.BSSID == null || scanResult.BSSID.isEmpty()) {
      return null;
    }
    // The scan SSID is passed through StringQuoter.quote so it can be compared with the SSID form
    // stored in saved configurations; the BSSID is compared as it is.
    final String SSID = StringQuoter.quote(scanResult.SSID);
    final String BSSID = scanResult.BSSID;
    final String securityType = getScanSecurityType(scanResult);

    // A null list from getConfiguredNetworks ends the search with null.
    List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
    if (configs == null) {
      return null;
    }
    for (WifiConfiguration config : configs) {
      // A match on either BSSID or SSID is enough, but the security type must also agree; the
      // first saved network that passes both checks is returned, so list order decides between
      // several candidates.
      if (BSSID.equals(config.BSSID) || SSID.equals(config.SSID)) {
        if (ObjectUtils.isEqual(securityType, getConfigSecurityType(config))) {
          return config;
        }
      }
    }
    return null;
  }

  static String getScanSecurityType(@NonNull ScanResult result) {
    String type = WifiConfigHelper.securityNone;
    // The checks run as WEP, then WPA-PSK, then WPA-EAP, and each hit overwrites the previous one;
    // capabilities containing both the PSK and EAP markers give the EAP type, and containing none
    // of them gives the none type.
    if (result.capabilities.contains(securityWep)) {
      type = WifiConfigHelper.securityWep;
    }
    if (result.capabilities.contains(securityWpaPsk)) {
      type = WifiConfigHelper.securityWpaPsk;
    }
    if (result.capabilities.contains(securityWpaEap)) {
      type = WifiConfigHelper.securityWpaEap;
    }
    WifiLogger.log(StringLookup.lookup("") + result.capabilities);
    WifiLogger.log(StringLookup.lookup("") + type);
    return type;
  }

  public static String getConfigSecurityType(@NonNull WifiConfiguration config) {
    String type = WifiConfigHelper.securityNone;

    ArrayList<String> result = new ArrayList<>();

    // NONE key management covers both open and WEP networks; a non-null first WEP key marks the
    // config as WEP.
    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
      if (config.wepKeys[0] != null) {
        type = securityWep;
      }
      result.add(type);
    }

    // Each later check overwrites type, so PSK wins over EAP, which wins over WEP or none. For
    // example, a config that allows both WPA_EAP and WPA_PSK returns the PSK type, while result,
    // which is only used for the log line, lists both.
    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)
      || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) {
      type = securityWpaEap;
      result.add(type);
    }
    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
      type = securityWpaPsk;
      result.add(type);
    }
    WifiLogger.log(StringLookup.lookup("") + result);
    return type;
  }

  @Nullable
  @RequiresPermission(allOf = {
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_WIFI_STATE
  })
  static WifiConfiguration findExistingNetwork(@NonNull final WifiManager wifiManager,
                                               @NonNull final WifiConfiguration targetConfig) {
    String SSID;
    // Only the SSID is required here. A null BSSID becomes an empty string so that equals can be
    // called on it; that empty string still matches any saved config whose BSSID is also empty.
    if (targetConfig.SSID == null || targetConfig.SSID.isEmpty()) {
      return null;
    }
    SSID = targetConfig.SSID;
    final String BSSID = targetConfig.BSSID == null ? "" : targetConfig.BSSID;
    // The target and each saved config are classified by the same method, so both sides follow the
    // same precedence rules.
    final String technology = getConfigSecurityType(targetConfig);

    List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
    if (configs == null) {
      WifiLogger.log(StringLookup.lookup(""));
      return null;
    }
    for (WifiConfiguration config : configs) {
      if (BSSID.equals(config.BSSID) || SSID.equals(config.SSID)) {
        if (ObjectUtils.isEqual(technology, getConfigSecurityType(config))) {
          return config;
        }
      }
    }
    // Logged only when no saved network matched.
    WifiLogger.log(StringLookup.lookup("") + SSID);
    return null;
  }

  /**
   * 应用安全配置
   * @param targetConfig 要配置的WifiConfiguration
   * @param securityTechnology 安全技术标准
   * @param password 密码
   */
  @RequiresPermission(allOf = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE})
  static void applySecurity(@NonNull final WifiConfiguration targetConfig,
                            final String securityTechnology,
                            @NonNull final String password) {

    // Clearing the five bit sets first keeps no bits from an earlier type. wepKeys and
    // preSharedKey are not cleared here and keep any earlier value unless a branch below sets
    // them.
    targetConfig.allowedAuthAlgorithms.clear();
    targetConfig.allowedGroupCiphers.clear();
    targetConfig.allowedKeyManagement.clear();
    targetConfig.allowedPairwiseCiphers.clear();
    targetConfig.allowedProtocols.clear();

    final String technology = securityTechnology;

    WifiLogger.log(StringLookup.lookup("") + technology);

    // securityTechnology must not be null, because equals is called on it. An unknown value only
    // logs and leaves all five bit sets empty.
    if (technology.equals(securityNone)) {
        // Open networks use NONE key management, and no key or password is set.
        targetConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    } else if (technology.equals(securityWep)) {
        targetConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        targetConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        targetConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

        targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

        // A password that passes WepKeyValidator is stored as given; any other password is quoted,
        // which in Android's WifiConfiguration convention marks an ASCII key rather than a hex
        // one.
        if (WepKeyValidator.isValid(password)) {
          targetConfig.wepKeys[0] = password;
        } else {
          targetConfig.wepKeys[0] = StringQuoter.quote(password);
        }
    } else if (technology.equals(securityWpaPsk)) {
        targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        targetConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

        targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        // A password that matches the looked-up pattern is stored unquoted; otherwise it is
        // quoted, which Android reads as an ASCII passphrase rather than a raw hex key.
        if (password.matches(StringLookup.lookup(""))) {
          targetConfig.preSharedKey = password;
        } else {
          targetConfig.preSharedKey = StringQuoter.quote(password);
        }
    } else if (technology.equals(securityWpaEap)) {
        targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        targetConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        targetConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);

        targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        // Unlike the PSK branch, this branch quotes the password in every case.
        targetConfig.preSharedKey = StringQuoter.quote(password);
    } else {
        // Unrecognised types are logged, and no other change is made.
        WifiLogger.log(StringLookup.lookup("") + technology);
    }
  }

}
