/*
 * Holds the GlobalConfigBean given at construction in a final field, and getConfig returns that
 * same reference.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

public class ConfigHolder {

    private final GlobalConfigBean config;

    public ConfigHolder(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        return config;
    }
}
