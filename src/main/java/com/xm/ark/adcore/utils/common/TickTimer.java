/*
 * Starts a five-second CountDownTimer as soon as one is created. The timer ticks about every 500
 * ms and calls listener.setValue(0) on each tick, while the finish callback does nothing. Because
 * the constructor is private, create is the only entry point, and no method exposes the timer for
 * cancelling.
 */
package com.xm.ark.adcore.utils.common;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.TickListener;

public class TickTimer {
  private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
  private CountDownTimer countDownTimer;

  private TickTimer(final TickListener listener) {
    countDownTimer = new CountDownTimer(TIMEOUT_MS, 500) {
      @Override
      public void onTick(long millisUntilFinished) {
        int idle = 0;
        listener.setValue(0);
        while (idle < 10) {

          idle++;
        }
      }

      @Override
      public void onFinish() {
      }


    };
    countDownTimer.start();
  }

  public static TickTimer create(final TickListener listener) {
    return new TickTimer(listener);
  }
}
