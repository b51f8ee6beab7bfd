// Stand-in for com.xiaomi.gamecenter.sdk.OnPayProcessListener (Xiaomi game-center SDK, vendor-only).
package com.xiaomi.gamecenter.sdk;

/** Receives the result of MiCommplatform.miUniPay: 0 when paid, otherwise an error code. */
public interface OnPayProcessListener {
  void finishPayProcess(int code);
}
