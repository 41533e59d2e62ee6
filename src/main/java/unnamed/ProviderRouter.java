/*
 * Hands out ARouter-built objects by route string. Provider getters go through getProvider, which
 * caches the result per route. Fragment getters navigate again on every call and cast the result.
 * The shared instance is created lazily with double-checked locking. getProviderJ is the only
 * getter that substitutes a no-op implementation when the lookup yields null. The other provider
 * getters return whatever getProvider returns, including null.
 */
package unnamed;

import static com.obraren.step_obraren.StringTable.lookup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.fragment.BaseFragment;

import java.util.HashMap;

public class ProviderRouter {

    /**
     * volatile makes a fully constructed instance visible to threads that skip the synchronized
     * block.
     */
    private static volatile ProviderRouter instance = null;

    /**
     * Cache keyed by route string, written only by getProvider.
     */
    private HashMap<String, IProvider> providers = new HashMap<>();

    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    @NonNull
    public ProviderH getProviderH() {
        return getProvider(lookup(""));
    }

    public ProviderG getProviderG() {
        return getProvider(lookup(""));
    }

    /**
     * Builds and navigates the route on every call with no caching. The cast throws
     * ClassCastException if the result is not a BaseFragment.
     */
    public BaseFragment getFragment() {
        return (BaseFragment) ARouter.getInstance().build(lookup("")).navigation();
    }

    public BaseFragment getDefaultFragment() {
        return (BaseFragment) ARouter.getInstance().build(lookup("")).navigation();
    }

    /**
     * A null or empty route returns null. A cached route returns its stored value without
     * navigating. Otherwise the result of navigation is cached, even when it is null, so
     * containsKey then blocks later attempts for that route. If navigation or the IProvider cast
     * throws, the exception is printed, nothing is cached and null is returned.
     */
    public <T extends IProvider> T getProvider(String router) {
        if (TextUtils.isEmpty(router)) {
            return null;
        }

        if (providers.containsKey(router)) {
            return (T) providers.get(router);
        }

        IProvider provider = null;
        try {
            provider = (IProvider) ARouter.getInstance().build(router).navigation();
            providers.put(router, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) provider;
    }

    @NonNull
    public ProviderI getProviderI() {
        return getProvider(lookup(""));
    }

    public BaseFragment getFragmentOrDefault() {
        return (BaseFragment) ARouter.getInstance().build(lookup("")).navigation();
    }

    @NonNull
    public ProviderK getProviderK() {
        return getProvider(lookup(""));
    }

    @NonNull
    public FragmentProvider getProviderJ() {
        FragmentProvider service = getProvider(lookup(""));
        // The substitute is built fresh on each call and is never put into the cache.
        if (service == null) {
            // no provider registered: hand out a no-op one
            service = new FragmentProvider() {
                @Override
                public BaseFragment getFragment(String argument) {
                    return null;
                }

                @Override
                public void init(Context context) {
                }

                @Override
                public void preload(Context context) {
                }
            };
        }
        return service;
    }

    /**
     * Like the BaseFragment getters, this one navigates on every call, but it only requires a
     * plain Fragment.
     */
    public Fragment getCustomViewFragment() {
        return (Fragment) ARouter.getInstance().build(lookup("")).navigation();
    }

    public Fragment getSecondCustomViewFragment() {
        return (Fragment) ARouter.getInstance().build(lookup("")).navigation();
    }

    public Fragment getNewUserFragment() {
        return (Fragment) ARouter.getInstance().build(lookup("")).navigation();
    }

    public TabChannelProvider getChannelProvider() {
        return getProvider(lookup(""));
    }

    public VideoProvider getVideoProvider() {
        return getProvider(lookup(""));
    }
}
