/*
 * Builds the debug settings page for an activity as one DebugModel holding six editable items,
 * appended in a fixed order. Each item supplies its titles and a default value, plus an
 * onChangeValue callback that returns true after handling the input and false when it rejects it.
 * The two jump items resolve an ID and write it with LogFileWriter. The two numeric items save
 * their value through DebugPropertyStore, so they only take effect in debug builds that have the
 * permission. The user-id item passes the value to the inner buy service. The prdid item only
 * shows the transformed value.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringLookup;

public class InformationEdit {
    public static DebugModel createDebugModel(Activity activity) {
        // Read once and passed to both jump items as their starting value.
        String androidId = Machine.getAndroidId(AdCoreContext.getAppContext());
        // A value equal to the looked-up sentinel is replaced by the device Android ID; any other
        // input, empty included, is logged as typed. The callback always returns true.
        DebugModelItem imeiSetting = DebugModelItemEditFac.createJumpItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId, StringLookup.lookup(""),
                        StringLookup.lookup(""), StringLookup.lookup("")
                ) {

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        String finalValue ;
                        if(StringLookup.lookup("").equals(value)){
                            finalValue = Machine.getDeviceAndroidId(context);
                        }else {
                            finalValue = value;
                        }
                        LogFileWriter.writeLog(finalValue);
                        ToastUtils.showShort(StringLookup.lookup(""));
                        return true;
                    }
                });
        DebugModelItem odMatchSetting = DebugModelItemEditFac.createJumpItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId,  StringLookup.lookup(""),
                        StringLookup.lookup(""), StringLookup.lookup("")
                ) {
                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        String finalValue ;
                        if(StringLookup.lookup("").equals(value)){
                            finalValue = Machine.getDeviceAndroidId(context);
                        }else if (TextUtils.isEmpty(value)){
                            // Empty input becomes a looked-up prefix plus the current millisecond
                            // timestamp, so each empty submission logs a different value.
                            finalValue = StringLookup.lookup("") + System.currentTimeMillis();
                        }else{
                            finalValue = value;
                        }
                        LogFileWriter.writeLog(finalValue);
                        ToastUtils.showShort(StringLookup.lookup(""));
                        return true;
                    }
                });

        // 渠道号
        DebugModelItem channelSetting1 = new DebugModelItemEditFac().createItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {
                        // Shows the channel name currently held by AdCoreContext.
                        return AdCoreContext.getChannelName();
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        try {
                            // Acts as the validation step: null, empty or non-numeric text such as
                            // "12a" makes parseInt throw, and the catch returns false; "1024"
                            // passes on to the save.
                            Integer.parseInt(value);
                            if (TextUtils.isEmpty(value)) {
                                return false;
                            }
                            if (StringLookup.lookup("").equals(value)) {
                                // Input matching the looked-up sentinel is saved as an empty
                                // string.
                                value = "";
                            }
                            // saveValue does nothing outside debug mode or without the permission,
                            // yet the toast still shows and true is returned.
                            DebugPropertyStore.getInstance().saveValue(StringLookup.lookup(""), value);
                            ToastUtils.showShort(StringLookup.lookup(""));
                            return true;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
        );
        DebugModelItem channelSetting = new DebugModelItemEditFac().createItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

                    @Override
                    public String showTitle() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringLookup.lookup("");
                    }

                    @Override
                    public String defaultValue() {
                        // Despite the variable name, the default is the app version code turned
                        // into text by concatenation with "".
                        String adCoreChannelName = "" +
                                ModuleService.getService(IModuleSceneAdService.class).getAppVersionCode();
                        return adCoreChannelName;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        try {
                            // Same numeric check as the channel item, but the value is saved
                            // unchanged, with no sentinel mapping.
                            Integer.parseInt(value);
                            if (TextUtils.isEmpty(value)) {
                                return false;
                            }
                            DebugPropertyStore.getInstance().saveValue(StringLookup.lookup(""), value);
                            ToastUtils.showShort(StringLookup.lookup(""));
                            return true;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
        );


        // 手动设置用户的id
        DebugModelItem userIdSetting = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {
                return StringLookup.lookup("");
            }

            @Override
            public String rightButtonShow() {
                return StringLookup.lookup("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringLookup.lookup("");
            }

            @Override
            public String defaultValue() {
                String userId = AdCoreContext.getInnerBuyService().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    // Falls back to the device Android ID when no user ID is set yet.
                    return Machine.getDeviceAndroidId(AdCoreContext.getAppContext());
                }
                return userId;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Only a non-empty value is passed to setUserId; empty input shows a toast and
                // returns false.
                if (!TextUtils.isEmpty(value)) {
                    AdCoreContext.getInnerBuyService().setUserId(value);
                    return true;
                }
                ToastUtils.showShort(StringLookup.lookup(""));
                return false;
            }
        });

        DebugModelItem prdIdSetting = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {
                return StringLookup.lookup("");
            }

            @Override
            public String rightButtonShow() {
                return StringLookup.lookup("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringLookup.lookup("");
            }

            @Override
            public String defaultValue() {
                // Shows the current prdid in the form returned by AdCoreContext.transformText.
                return AdCoreContext.transformText(AdCoreContext.getPrdid());
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try {
                    // Nothing is stored here: the input is only transformed and shown in a toast.
                    // A NumberFormatException from transformText gives an error toast and false.
                    String adCorePrdId = AdCoreContext.transformText(value);
                    ToastUtils.showShort(StringLookup.lookup("")  + adCorePrdId);
                    String msg = StringLookup.lookup("") + value + StringLookup.lookup("") + adCorePrdId;
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(StringLookup.lookup(""));
                    return false;
                }
                return true;
            }
        });

        // Uses a looked-up page title; the appendItem calls set the order of the six items.
        DebugModel debugModel = DebugModel.newDebugModel(activity, StringLookup.lookup(""))
                .appendItem(imeiSetting)
                .appendItem(odMatchSetting)
                .appendItem(channelSetting1)
                .appendItem(prdIdSetting)
                .appendItem(userIdSetting)
                .appendItem(channelSetting);
        return debugModel;
    }
}
