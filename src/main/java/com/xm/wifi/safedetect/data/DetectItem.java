/*
 * Mutable status holder for one check line. The adapter moves it from WAITING to CHECKING to DONE
 * and shows its title.
 */
package com.xm.wifi.safedetect.data;

/** One line of the safety check: its title and its state (WAITING, CHECKING or DONE). */
public class DetectItem {
    public static final int WAITING = 0;
    public static final int CHECKING = 1;
    public static final int DONE = 2;

    private final String title;
    /**
     * Any int is accepted, and values other than CHECKING or DONE are shown as waiting.
     */
    private int status;

    public DetectItem(String title, int status) {
        this.title = title;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
