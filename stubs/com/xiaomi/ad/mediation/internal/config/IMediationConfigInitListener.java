// Stand-in for com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener (Xiaomi MiMo ad SDK, vendor-only).
package com.xiaomi.ad.mediation.internal.config;

/** Receives the result of MiMoNewSdk.init. */
public interface IMediationConfigInitListener {
  void onSuccess();

  void onFailed(int errorCode);
}
