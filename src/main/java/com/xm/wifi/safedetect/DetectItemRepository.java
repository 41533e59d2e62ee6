/*
 * Builds a fresh list of detect items, one for each entry in a fixed title table, each starting
 * with a value of 0.
 */
package com.xm.wifi.safedetect;

import com.xm.wifi.safedetect.data.DetectItem;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class DetectItemRepository {
    private static final String[] titles = new String[]{
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
    };

    /**
     * Each call creates new DetectItem objects in table order, so changes made to one returned
     * list's items don't reach the items of another call.
     */
    public List<DetectItem> getItems() {
        List<DetectItem> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new DetectItem(title, 0));
        }
        return items;
    }
}
