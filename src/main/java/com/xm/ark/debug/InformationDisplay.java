/*
 * Builds the debug panel model that lists this device's identifiers, channel, login location,
 * activation results, user number, VPN, developer and USB debugging flags, and GPS position. Most
 * rows come from createItem, which fixes both title and value when the model is built. The IP row
 * instead queries the user service each time its value is asked for. The three activation rows
 * share one activation bean read once during the build. Every title and placeholder text comes
 * from StringLookup.
 */
package com.xm.ark.debug;

import android.app.Activity;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringLookup;

import unnamed.DeviceIdStore;

class InformationDisplay {

    static DebugModel buildDebugModel(Activity context) {
        // createItem takes the value first and the title second.
        DebugModelItem channelModelItem = createItem(AdCoreContext.getChannelName(), StringLookup.lookup(""));
        // 真实设备id
        String actDeviceId = Machine.getDeviceAndroidId(AdCoreContext.getAppContext());
        // The title depends on whether the two id readings match; equals is called on
        // getAndroidId's result, so that result must not be null.
        String deviceName = Machine.getAndroidId(AdCoreContext.getAppContext()).equals(actDeviceId) ? StringLookup.lookup("") : StringLookup.lookup("");
        // The row always shows getAndroidId's value; only its title reflects the comparison above.
        DebugModelItem idModelItem = createItem(Machine.getAndroidId(AdCoreContext.getAppContext()), deviceName);

        DebugModelItem ipModelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringLookup.lookup("");
            }

            @Override
            public String defaultValue() {
                // The service returned here is used without a null check, so it must be registered
                // before this row is read.
                IUserService service = ModuleService.getService(IUserService.class);
                WxUserLoginResult loginResult = service.getWxUserInfo();
                if (loginResult == null) {
                    // With no WeChat login result, a placeholder is shown instead of IP and city.
                    return StringLookup.lookup("");
}
                return loginResult.getCurrentIp() + "\n" + loginResult.getCurrentCity();
            }
        });


        // getMdidInfo's result is dereferenced directly for both OAID and CDID, so it must be
        // non-null.
        DebugModelItem oaidModelItem = createItem(AdCoreContext.getMdidInfo().getOaid(), StringLookup.lookup(""));
        DebugModelItem cdidModelItem = createItem(AdCoreContext.getMdidInfo().getCdid(), StringLookup.lookup(""));
        DebugModelItem l1ModelItem = createItem(DeviceIdStore.getInstance().getDeviceId(), StringLookup.lookup(""));
        DebugModelItem preModelItem = createItem(AdCoreContext.buildPhead(context), StringLookup.lookup(""));
        // This bean is read once; the three rows below capture it, so an activation result that
        // arrives after the build is not shown.
        DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getDeviceActivateBean();
        DebugModelItem winNatueModelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringLookup.lookup("");
            }

            @Override
            public String defaultValue() {
                // The boolean becomes "true" or "false"; a missing bean gives the placeholder.
                return deviceActivateBean == null ? StringLookup.lookup("") : String.valueOf(deviceActivateBean.isNatureChannel);
            }
        });
        DebugModelItem prejudgeWinModelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringLookup.lookup("");
            }

            @Override
            public String defaultValue() {
                // activityChannel is returned as stored, so a null field is passed through.
                return deviceActivateBean == null ? StringLookup.lookup("") : deviceActivateBean.activityChannel;
            }
        });
        DebugModelItem prejudgeIdeaModelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringLookup.lookup("");
            }

            @Override
            public String defaultValue() {
                return deviceActivateBean == null ? StringLookup.lookup("") : deviceActivateBean.winningIdea;
            }
        });
        DebugModelItem userNumModelItem = createItem(String.valueOf(AdCoreContext.getUserNum()), StringLookup.lookup(""));
        // The prdid is passed through transformText before being shown.
        DebugModelItem prdidModelItem = createItem(AdCoreContext.transformText(AdCoreContext.getPrdid()), StringLookup.lookup(""));
        // Each flag row picks one of two lookup strings for its value, according to the check's
        // result.
        DebugModelItem isVpnModelItem = createItem(NetUtil.isVPN() ? StringLookup.lookup("") : StringLookup.lookup(""), StringLookup.lookup(""));
        DebugModelItem isDevelopModelItem = createItem(Machine.isOpenDevelopmentSettings(AdCoreContext.getAppContext()) ? StringLookup.lookup("") : StringLookup.lookup(""), StringLookup.lookup(""));
        DebugModelItem isUsbDebugModelItem = createItem(Machine.isOpenUsbDebug(AdCoreContext.getAppContext()) ? StringLookup.lookup("") : StringLookup.lookup(""), StringLookup.lookup(""));
        double[] location = Machine.getLocation(AdCoreContext.getAppContext());
        String postText;
        // With coordinates {30.5, 114.3}, the text is "30.5", then the lookup separator, then
        // "114.3"; a null array gives the placeholder.
        if (location != null) {
            postText = location[0] + StringLookup.lookup("") + location[1];
        } else {
            postText = StringLookup.lookup("");
        }
        DebugModelItem localModelItem = createItem(postText, StringLookup.lookup(""));
        // Items are appended in a different order from their creation: the id row comes first, and
        // the channel row comes sixth, after the device id store row.
        DebugModel debug = DebugModel.newDebugModel(context, StringLookup.lookup(""))
                .appendItem(idModelItem)
                .appendItem(ipModelItem)
                .appendItem(oaidModelItem)
                .appendItem(cdidModelItem)
                .appendItem(l1ModelItem)
                .appendItem(channelModelItem)
                .appendItem(preModelItem)
                .appendItem(winNatueModelItem)
                .appendItem(prejudgeWinModelItem)
                .appendItem(prejudgeIdeaModelItem)
                .appendItem(userNumModelItem)
                .appendItem(prdidModelItem)
                .appendItem(isVpnModelItem)
                .appendItem(isDevelopModelItem)
                .appendItem(isUsbDebugModelItem)
                .appendItem(localModelItem);
return debug;
    }

    /**
     * Both strings are captured when this is called, so the row keeps these values even if the
     * source changes later.
     */
    private static DebugModelItem createItem(String value, String name) {
        DebugModelItem debugModelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
return name;
            }

            @Override
            public String defaultValue() {
return value;
            }
        });
return debugModelItem;
    }
}
