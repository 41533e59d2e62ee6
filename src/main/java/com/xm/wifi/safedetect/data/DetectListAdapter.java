/*
 * Shows DetectItems and, unless built as finished, drives a timed walk over them on a main-thread
 * handler. Each check step marks the previous item DONE and the current one CHECKING, reports the
 * step to the listener, and posts the next step STEP_MS later. The step one past the end fires
 * startEntryAnimation and then onDetectDone. The list given to setItems is kept rather than
 * copied, and its items' statuses are changed in place.
 */
package com.xm.wifi.safedetect.data;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The safety check's list. Unless built as finished, it checks the items one by one (STEP_MS each),
 * telling the listener each item's index and title, then starts the entry animation and reports
 * the check done.
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.Holder> {
    static final long STEP_MS = 1500L;

    public interface ItemActionListener {
        void updateProgress(int progress, String name);

        void startEntryAnimation();

        void onDetectDone();
    }

    private final boolean finished;
    private final ItemActionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<DetectItem> items = new ArrayList<>();

    public DetectListAdapter(boolean finished, ItemActionListener listener) {
        this.finished = finished;
        this.listener = listener;
    }

    public void setItems(List<DetectItem> items) {
        this.items = items;
        // Cancels a walk still running for an earlier list, so a new list starts again from index
        // 0.
        handler.removeCallbacksAndMessages(null);
        if (finished) {
            for (DetectItem item : items) item.setStatus(DetectItem.DONE);
        } else if (!items.isEmpty()) {
            // An empty list posts nothing, so the listener never hears that the check is done.
            // With four items, the items start checking at 0, 1.5, 3 and 4.5 s, and the walk
            // finishes at 6 s.
            handler.post(() -> check(0));
        }
        notifyDataSetChanged();
    }

    public List<DetectItem> getItems() {
        return items;
    }

    private void check(int index) {
        // Step 0 has no earlier item to close.
        if (index > 0) {
            items.get(index - 1).setStatus(DetectItem.DONE);
            notifyItemChanged(index - 1);
        }
        // This step is reached only after the last item has been marked DONE above, so the whole
        // list shows "Safe" before the listener is told.
        if (index == items.size()) {
            listener.startEntryAnimation();
            listener.onDetectDone();
            return;
        }
        items.get(index).setStatus(DetectItem.CHECKING);
        notifyItemChanged(index);
        // Passes the 0-based index, not a percentage.
        listener.updateProgress(index, items.get(index).getTitle());
        handler.postDelayed(() -> check(index + 1), STEP_MS);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DetectItem item = items.get(position);
        holder.title.setText(item.getTitle());
        int status = item.getStatus();
        // Any status other than DONE or CHECKING falls through to "Waiting".
        holder.status.setText(status == DetectItem.DONE ? "Safe" : status == DetectItem.CHECKING ? "Checking" : "Waiting");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;

        Holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.detect_title);
            status = itemView.findViewById(R.id.detect_status);
        }
    }
}
