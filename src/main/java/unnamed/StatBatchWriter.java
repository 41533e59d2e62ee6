/*
 * Packs a list of cached stat records into one JSON report stamped with the current time, then
 * hands it to the endpoint given at construction.
 */
package unnamed;

import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * Turns a batch of cached events into one report (StatUtils.buildReportJson) and sends it.
 */
final class StatBatchWriter {
    private final StatWriteEndpoint endpoint;

    StatBatchWriter(StatWriteEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    void write(List<Stat> batch) {
        if (batch == null || batch.isEmpty()) {
            return;
        }
        JSONObject report = StatUtils.buildReportJson(batch, TimeCompat.currentTimeMillis());
        // When buildReportJson gives null, no request is made for this batch.
        if (report != null) {
            endpoint.sendRequest(report);
        }
    }
}
