/*
 * Wraps an AdLoader so it can be kept in sorted collections, ordering entries by getEcpmByProperty
 * from highest to lowest.
 */
package com.xm.ark.adcore.ad.loader.cache;


import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

/**
 * 描述：加载器实体类，做一层封装，使得符合集合
 */
public class LoaderEntry implements Comparable {

    public final AdLoader loader;

    public LoaderEntry(AdLoader adLoader) {
        this.loader = adLoader;
    }

    /**
     * The parameter is a raw Object, so comparing with anything that is not a LoaderEntry throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object object) {
        return compareEcpm((LoaderEntry) object);
    }

    /**
     * A loader at ecpm 5.0 against one at 3.0 returns -1, which puts the higher value first; equal
     * values fall through to identity, which gives 0 only for the same loader, and then to a
     * hashCode comparison so that distinct loaders with equal ecpm are normally kept apart rather
     * than treated as equal.
     */
    public int compareEcpm(LoaderEntry other) {
        AdLoader loader1 = loader;
        AdLoader loader2 = other.loader;
        if (loader1.getEcpmByProperty() > loader2.getEcpmByProperty()) {
            return -1;
        }

        if (loader1.getEcpmByProperty() < loader2.getEcpmByProperty()) {
            return 1;
        }

        if (loader1 == loader2) {
            return 0;
        }

        StringLookup.decode("");
        return Integer.compare(loader1.hashCode(), loader2.hashCode());
    }

    @Override
    public String toString() {
        return StringLookup.decode("")
                + loader.getPriorityS()
                + StringLookup.decode("")
                + loader.getWeightL()
                + StringLookup.decode("")
                + loader.getPositionId()
                + StringLookup.decode("")
                + loader.getSource().getSourceType()
                + StringLookup.decode("")
                + loader.getEcpm() + '}';
    }
}
