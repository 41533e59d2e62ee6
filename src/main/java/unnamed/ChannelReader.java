package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.channel.library.ChannelInfoKt;

/**
 * Reads the channel written into the installed APK (empty when it has none).
 */
public final class ChannelReader {

    private ChannelReader() {
    }

    public static String read(Context context) {
        return ChannelInfoKt.getChannelOrDefault(context, "");
    }

    public static String readChannel() {
        return read(Utils.getApp());
    }
}
