/*
 * Records the first valid visible position handed to it. As progress values arrive, it
 * smooth-scrolls a RecyclerView to its last item when progress equals that position plus one. Once
 * a position is recorded, later ones are ignored.
 */
package com.xm.wifi.safedetect;

import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollHelper {
    /**
     * Static, so every instance shares it; -1 means no position has been recorded yet.
     */
    private static int lastPosition = -1;
    private static AutoScrollHelper instance;
    private boolean started = false;

    public static AutoScrollHelper getInstance() {
        if (instance == null) {
            instance = new AutoScrollHelper();
        }
        return instance;
    }

    public AutoScrollHelper setStartPosition(int position) {
        if (-1 == position) {
            return this;
        }
        if(!started) {
            started = true;
            lastPosition = position;
        }
        return this;
    }


    // Scrolls to the last item once progress reaches the item right after the first recorded visible one.
    public void autoScroll(int startPosition, RecyclerView recyclerView, int size) {
        int position = lastPosition;
        if (-1 == position) {
            return;
        }
        if (position == size) {
            return;
        }
        // The pre-increment shifts the target by one: with 3 recorded, only progress 4 triggers
        // the scroll, and it goes to index size - 1.
        if (startPosition == ++position) {
            recyclerView.smoothScrollToPosition(size - 1);
        }
    }

}
