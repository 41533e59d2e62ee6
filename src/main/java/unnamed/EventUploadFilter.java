/*
 * Returning true keeps an event out, and matching is by exact name. The collection is held by
 * reference, so later changes to it take effect on the next upload.
 */
package unnamed;

import com.xm.ark.statistics.support.UploadInterceptor;

import java.util.Collection;

import org.json.JSONObject;

/**
 * Keeps the named events out of the upload of cached statistics; with no names it keeps none out.
 */
public class EventUploadFilter implements UploadInterceptor {
    private final Collection<String> blockedEvents;

    public EventUploadFilter(Collection<String> blockedEvents) {
        this.blockedEvents = blockedEvents;
    }

    @Override
    public boolean interceptUpload(String eventName, JSONObject eventParam) {
        return blockedEvents != null && blockedEvents.contains(eventName);
    }
}
