/*
 * Runs a CheckGroup once, when the class is constructed with an activity, and later shows the
 * results as four copyable text items on a debug page. showCheckPage builds those items: the plain
 * check output, activity tracking info from StandardActivityTracker, and the code-check items
 * split by level into two lists. Each item builds its text in defaultValue from the items the
 * checker already holds. The constructor must therefore have run execute before the page is shown,
 * and showCheckPage does not call execute again.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.debug.check.CheckGroup;
import com.xm.ark.debug.check.CheckItem;
import com.xm.ark.debugtools.DebugToolUtils;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.standard.StandardActivityTracker;
import com.obraren.step_obraren.StringLookup;

class CheckShowDebug {

    /**
     * One checker is shared by the constructor and every item callback on the page.
     */
    private final CheckGroup checker = CheckGroup.create();

    public CheckShowDebug(Activity activity) {
        checker.execute(activity); // 执行检查
    }


    void showCheckPage() {
        final DebugModelItem plainCopy = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        // Each item goes on a new line, either as label, separator and message, or
                        // as the message alone when the label is empty. For example, items ("A",
                        // "x") and ("", "y") give "A", the separator and "x", then a newline and
                        // "y".
                        StringBuilder sb = new StringBuilder();
                        for (CheckItem item : checker.getPlainItems()) {
                            if (TextUtils.isEmpty(item.label)) {
                                sb.append('\n').append(item.message);
                            } else {
                                sb.append('\n').append(item.label).append(StringLookup.decode("")).append(item.message);
                            }
                        }
                        // trim removes the leading newline that the first item adds; with no items
                        // the result is empty.
                        return sb.toString().trim();
                    }
                });

        DebugModelItem buildItem = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        // The text comes straight from the tracker, with no formatting.
                        return StandardActivityTracker.getTrackInfo();
                    }
                });

        final DebugModelItem errorCopy = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public String defaultValue() {

                        StringBuilder sb = new StringBuilder();
                        for (CheckItem item : checker.getCodeItems()) {
                            // Only items whose level is exactly Integer.MIN_VALUE are listed here;
                            // warnCopy takes all the others, so each code item appears in exactly
                            // one of the two lists.
                            if (item.level != Integer.MIN_VALUE) {
                                continue;
                            }
                            if (TextUtils.isEmpty(item.label)) {
                                sb.append('\n').append(item.message);
                            } else {
                                sb.append('\n').append(item.label).append(StringLookup.decode("")).append(item.message);
                            }
                        }
                        return sb.toString().trim();
                    }
                });

        final DebugModelItem warnCopy = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringLookup.decode("");
                    }

                    @Override
                    public String defaultValue() {

                        StringBuilder sb = new StringBuilder();
                        for (CheckItem item : checker.getCodeItems()) {
                            // This is the complement of errorCopy's filter, so it shows every code
                            // item whose level is any value other than Integer.MIN_VALUE.
                            if (item.level == Integer.MIN_VALUE) {
                                continue;
                            }
                            if (TextUtils.isEmpty(item.label)) {
                                sb.append('\n').append(item.message);
                            } else {
                                sb.append('\n').append(item.label).append(StringLookup.decode("")).append(item.message);
                            }
                        }
                        return sb.toString().trim();
                    }
                });

        // Append order sets the page order: plain results, tracking info, then the two code-check
        // lists.
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(),
                StringLookup.decode(""))
                .appendItem(plainCopy)
                .appendItem(buildItem)
                .appendItem(errorCopy)
                .appendItem(warnCopy);

        DebugToolUtils.getManager(Utils.getApp())
                .setDebugModel(debugModel)
                .show();
    }
}
