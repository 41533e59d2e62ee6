/*
 * ARouter provider contract that builds the video tab's Fragment for a given channel string.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Video module: the page of the video tab for a channel.
 */
public interface VideoProvider extends IProvider {
    Fragment createVideoFragment(String channel);
}
