/*
 * Base class for debug checks arranged as a tree. Only a node built with a null parent allocates
 * the three item lists. The add methods on a child forward to its parent, so all results collect
 * in the root. Subclasses supply a title and execute, and may override the suffix and
 * availability.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class DebugCheck {

    /**
     * Null only for the root; children hold their group here.
     */
    private final DebugCheck parent;

    List<CheckItem> plainItems;
    List<CheckItem> pairItems;
    List<CheckItem> codeItems;

    DebugCheck(DebugCheck parent) {
        this.parent = parent;
        // Children leave the lists null, so only the root's lists should be read.
        if (parent == null) {
            plainItems = new ArrayList<>();
            pairItems = new ArrayList<>();
            codeItems = new ArrayList<>();
        }
    }

    abstract String getTitle();

    public abstract void execute(Context context);

    /**
     * The label is the given message and the value is a fixed decoded text, with the suffix
     * appended only when it is non-empty.
     */
    void addMessage(String message) {
        if (TextUtils.isEmpty(getSuffix())) {
            addPlainItem(message, StringLookup.decode(""));
        } else {
            addPlainItem(message, StringLookup.decode("") + getSuffix());
        }
    }

    void addPairItem(String key, String value) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.label = key;
            item.message = value;
            pairItems.add(item);
        } else {
            parent.addPairItem(key, value);
        }
    }

    void addSuffixText(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // With an empty suffix the pair value is the message alone; otherwise it is the message, a
        // separator and the suffix.
        if (TextUtils.isEmpty(getSuffix())) {
            addPairItem(getTitle(), message);
        } else {
            addPairItem(getTitle(), message + StringLookup.decode("") + getSuffix());
        }
    }

    void addPlainItem(String key, String value) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.label = key;
            item.message = value;
            plainItems.add(item);
        } else {
            parent.addPlainItem(key, value);
        }
    }

    /**
     * An empty default means addMessage and addSuffixText append nothing.
     */
    String getSuffix() {
        return "";
    }

    /**
     * Defaults to false, so a group reports available only through a subclass that overrides this.
     */
    public boolean isAvailable(Context context) {
        return false;
    }

    void addCodeItem(String title, int level, String message) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.label = title;
            item.level = level;
            item.message = message;
            codeItems.add(item);
        } else {
            parent.addCodeItem(title, level, message);
        }
    }

    /**
     * Reads two static fields of the named class into a new target. Any exception, such as a
     * missing class or field or a value of the wrong type, yields null rather than a partly filled
     * target.
     */
    AdVersionRegistry.VersionTarget readClassFields(String moduleClass) {
        AdVersionRegistry.VersionTarget version = new AdVersionRegistry.VersionTarget();
        try {
            Class<?> moduleClazz = Class.forName(moduleClass);
            Field code = moduleClazz.getDeclaredField(StringLookup.decode(""));
            Field name = moduleClazz.getDeclaredField(StringLookup.decode(""));
            code.setAccessible(true);
            name.setAccessible(true);
            // Passing null reads static fields; an instance field would throw, and the catch below
            // turns that into null.
            Object codeObj = code.get(null);
            Object nameObj = name.get(null);
            version.targetCode = (Integer) codeObj;
            version.targetName = (String) nameObj;
            return version;
        } catch (Exception e) {
            return null;
        }
    }
}
