/*
 * Works out the app's distribution channel and caches it in static fields for later calls.
 * getChannel first returns a cached value, then asks ChannelReader when AppProvider is enabled,
 * then the channel library. If that still yields nothing, it falls back to the name of an APK
 * entry that findChannelEntry locates by prefix. If that gives no channel either, it uses
 * defaultChannel.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.AppProvider;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ChannelReader;

public class ChannelUtils {
    private static final String unusedPrefixA = StringDecoder.decode("");
    private static final String unusedPrefixB = StringDecoder.decode("");
    /**
     * Name of the matching APK entry; stays null until the first scan, which leaves it non-null,
     * so the APK is scanned at most once per process.
     */
    private static String channelEntryName;
    /**
     * Cached result; once it is non-empty, later calls return it directly.
     */
    private static String channel;
    /**
     * Fallback used when neither the library nor the APK entry name gives a channel.
     */
    private static String defaultChannel = StringDecoder.decode("");
    private static int unsetIndex = -1;

    public static String getChannel(Context context) {
        int i;
        if (!TextUtils.isEmpty(channel)) {
            String cached = channel;

            for(i = 0; i < 10; ++i) {
            }

            return cached;
        } else {
            String value;
            if (AppProvider.isEnabled()) {
                // A value from this reader is returned without being stored in channel, so each
                // call asks the reader again.
                value = ChannelReader.readChannel();
                if (!TextUtils.isEmpty(value)) {
                    StringDecoder.decode("");
                    String msg = StringDecoder.decode("") + channel;

                    return value;
                }
            }

            channel = com.xm.ark.channel.library.ChannelInfoKt.getChannel(context);
            StringDecoder.decode("");
            value = StringDecoder.decode("") + channel;
            if (TextUtils.isEmpty(channel)) {
                if (channelEntryName == null) {
                    findChannelEntry(context);
                }

                // The channel is the part of the APK entry name after the separator
                String values = channelEntryName;
                String separator = StringDecoder.decode("");
                // A limit of 2 splits only at the first separator, so any later separators stay
                // inside the channel part; an empty entry name splits into one piece and leads to
                // the default.
                String[] result = values.split(separator, 2);
                if (result.length >= 2) {
                    channel = result[1];
                }

                if (TextUtils.isEmpty(channel)) {
                    channel = defaultChannel;
                }

                StringDecoder.decode("");
                String errorMsg = StringDecoder.decode("") + channel;
            }

            value = channel;

            return value;
        }
    }

    // Scans the installed APK for an entry whose name starts with the channel prefix
    private static synchronized void findChannelEntry(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(path);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            // Every entry is checked and each match overwrites the last, so the last matching
            // entry in zip order wins.
            while(entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (entryName.startsWith(prefix)) {
                    channelEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Marking a missing entry as empty rather than null stops getChannel from rescanning
            // the APK.
            if (channelEntryName == null) {
                channelEntryName = "";
            }

        }

    }
}
