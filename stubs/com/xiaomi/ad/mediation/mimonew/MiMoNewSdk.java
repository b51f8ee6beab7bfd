// Stand-in for com.xiaomi.ad.mediation.mimonew.MiMoNewSdk (Xiaomi MiMo ad SDK, vendor-only).
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** Ad SDK entry point: init reports success on the main thread. */
public final class MiMoNewSdk {
  private MiMoNewSdk() {
  }

  public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
      IMediationConfigInitListener listener) {
    new Handler(Looper.getMainLooper()).post(listener::onSuccess);
  }
}
