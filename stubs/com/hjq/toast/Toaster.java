// Stand-in for com.hjq.toast.Toaster (Toaster library, served only by JitPack).
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Shows ToastParams as an android.widget.Toast with the style's view, on the main thread. */
public final class Toaster {
  private static final int SHOW_STRATEGY_TYPE_QUEUE = 1;
  private static final long SHORT_DURATION_MS = 2000;
  private static final long LONG_DURATION_MS = 3500;

  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private static Application application;
  private static Toast showing;
  private static long showingUntil;

  private Toaster() {
  }

  public static void init(Application app) {
    application = app;
    // A new application has no toast on screen yet.
    showing = null;
    showingUntil = 0;
  }

  public static void show(ToastParams params) {
    show(params, Toast.LENGTH_SHORT);
  }

  public static void showLong(ToastParams params) {
    show(params, Toast.LENGTH_LONG);
  }

  private static void show(ToastParams params, int duration) {
    if (application == null) {
      throw new IllegalStateException("Toaster has not been initialized");
    }
    MAIN.post(() -> enqueue(params, duration));
  }

  @SuppressWarnings("deprecation")
  private static void enqueue(ToastParams params, int duration) {
    long now = SystemClock.uptimeMillis();
    long delay = 0;
    if (params.showStrategyType == SHOW_STRATEGY_TYPE_QUEUE) {
      delay = Math.max(0, showingUntil - now);
    } else if (showing != null) {
      showing.cancel();
    }
    showingUntil = now + delay + (duration == Toast.LENGTH_LONG ? LONG_DURATION_MS : SHORT_DURATION_MS);
    MAIN.postDelayed(() -> {
      Toast toast = Toast.makeText(application, params.text, duration);
      if (params.style != null) {
        View view = params.style.createView(application);
        TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        if (message == null) {
          throw new IllegalArgumentException("The toast layout needs a TextView with id android:id/message");
        }
        message.setText(params.text);
        toast.setView(view);
      }
      toast.show();
      showing = toast;
    }, delay);
  }
}
