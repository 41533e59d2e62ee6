/*
 * ARouter provider contract that exposes one String lookup of the last channel.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Channel module: the channel the user last opened.
 */
public interface TabChannelProvider extends IProvider {
    String getLastChannel();
}
