// Stand-in for com.xiaomi.gamecenter.sdk.OnLoginProcessListener (Xiaomi game-center SDK, vendor-only).
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** Receives the result of MiCommplatform.miLogin: code 0 with the account, or an error code. */
public interface OnLoginProcessListener {
  void finishLoginProcess(int code, MiAccountInfo miAccountInfo);
}
