/*
 * Holds the settings one ad loader is built from, as a mutable bean filled through its setters;
 * the loaders in this package receive it in their constructors and pass it on to their parent
 * group. equals and hashCode both read all nine fields through the getters, so two configs that
 * compare equal always hash the same. canEqual is the hook that keeps equality symmetric when a
 * subclass narrows it, and toString lists every field.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.obraren.step_obraren.StringLookup;

public class AdLoaderConfig {

    /**
     * The two int fields stay 0 and the object fields stay null until their setters run; equals
     * and hashCode accept null as an ordinary value.
     */
    private int priority;
    private AdWorker adWorker;
    private String adId;
    /**
     * The only field marked nullable, so getListener may return null and callers must check it
     * before notifying.
     */
    @Nullable
    private IAdListener2 listener;
    private Context context;
    private AdWorkerParams params;
    private String sceneAdId;
    private int sourceType;
    private String positionId;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdLoaderConfig)) {
            return false;
        }
        AdLoaderConfig other = (AdLoaderConfig) o;
        // Asks the other object, not this one, whether it accepts this type; a subclass that
        // overrides canEqual to require its own class makes a base instance and a subclass
        // instance unequal in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        // Primitive fields are compared with != and the object fields below with null-safe equals:
        // two nulls match, while a null against a value does not.
        if (getPriority() != other.getPriority()) {
            return false;
        }
        if (getSourceType() != other.getSourceType()) {
            return false;
        }
        AdWorker thisAdWorker = getAdWorker();
        AdWorker otherAdWorker = other.getAdWorker();
        if (thisAdWorker == null ? otherAdWorker != null : !thisAdWorker.equals(otherAdWorker)) {
            return false;
        }
        String thisAdId = getAdId();
        String otherAdId = other.getAdId();
        if (thisAdId == null ? otherAdId != null : !thisAdId.equals(otherAdId)) {
            return false;
        }
        IAdListener2 thisListener = getListener();
        IAdListener2 otherListener = other.getListener();
        if (thisListener == null ? otherListener != null : !thisListener.equals(otherListener)) {
            return false;
        }
        Context thisContext = getContext();
        Context otherContext = other.getContext();
        if (thisContext == null ? otherContext != null : !thisContext.equals(otherContext)) {
            return false;
        }
        AdWorkerParams thisParams = getParams();
        AdWorkerParams otherParams = other.getParams();
        if (thisParams == null ? otherParams != null : !thisParams.equals(otherParams)) {
            return false;
        }
        String thisSceneAdId = getSceneAdId();
        String otherSceneAdId = other.getSceneAdId();
        if (thisSceneAdId == null ? otherSceneAdId != null : !thisSceneAdId.equals(otherSceneAdId)) {
            return false;
        }
        String thisPositionId = getPositionId();
        String otherPositionId = other.getPositionId();
        if (thisPositionId == null ? otherPositionId != null : !thisPositionId.equals(otherPositionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with 59 and multiplies by 59 before adding each field, using 43 for a null; with
        // priority 1 and sourceType 2 the seed is (1 + 59) * 59 + 2 = 3542, and with all fields
        // zero or null the value after the adWorker step is 3481 * 59 + 43 = 205422. Int overflow
        // wraps silently, which changes the number but not its agreement with equals.
        int result = (getPriority() + 59) * 59 + getSourceType();
        AdWorker adWorker = getAdWorker();
        result = result * 59 + (adWorker == null ? 43 : adWorker.hashCode());
        String adId = getAdId();
        result = result * 59 + (adId == null ? 43 : adId.hashCode());
        IAdListener2 listener = getListener();
        result = result * 59 + (listener == null ? 43 : listener.hashCode());
        Context context = getContext();
        result = result * 59 + (context == null ? 43 : context.hashCode());
        AdWorkerParams params = getParams();
        result = result * 59 + (params == null ? 43 : params.hashCode());
        String sceneAdId = getSceneAdId();
        result = result * 59 + (sceneAdId == null ? 43 : sceneAdId.hashCode());
        String positionId = getPositionId();
        return result * 59 + (positionId == null ? 43 : positionId.hashCode());
    }

    /**
     * Returns true for any AdLoaderConfig, subclasses included; a subclass that adds fields can
     * override it so equals refuses cross-type comparisons.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AdLoaderConfig;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public AdWorker getAdWorker() {
        return this.adWorker;
    }

    public void setAdWorker(AdWorker adWorker) {
        this.adWorker = adWorker;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Nullable
    public IAdListener2 getListener() {
        return this.listener;
    }

    public void setListener(@Nullable IAdListener2 listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AdWorkerParams getParams() {
        return this.params;
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
    }

    public String getSceneAdId() {
        return this.sceneAdId;
    }

    public void setSceneAdId(String sceneAdId) {
        this.sceneAdId = sceneAdId;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getPositionId() {
        return this.positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Override
    public String toString() {
        // Alternates labels from StringLookup.decode with the field values, starting with
        // adWorker; null fields print as the text null because string concatenation converts them.
        return StringLookup.decode("") + getAdWorker()
                + StringLookup.decode("") + getPriority() + StringLookup.decode("")
                + getAdId() + StringLookup.decode("") + getListener() + StringLookup.decode("")
                + getContext() + StringLookup.decode("") + getParams()
                + StringLookup.decode("") + getSceneAdId() + StringLookup.decode("")
                + getSourceType() + StringLookup.decode("") + getPositionId() + StringLookup.decode("");
    }
}
