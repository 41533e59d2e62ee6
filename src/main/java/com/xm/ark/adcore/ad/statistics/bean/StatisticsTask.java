/*
 * Carries only a finished flag, false until setFinished(true) is called; RequestRecord inherits
 * it.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * A statistics record that is finished once it is reported.
 */
public class StatisticsTask {

    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
