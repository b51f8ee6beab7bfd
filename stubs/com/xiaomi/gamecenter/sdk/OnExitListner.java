// Stand-in for com.xiaomi.gamecenter.sdk.OnExitListner (Xiaomi game-center SDK, vendor-only; the name is the SDK's).
package com.xiaomi.gamecenter.sdk;

/** Receives the result of MiCommplatform.miAppExit: 10001 when the player confirmed the exit. */
public interface OnExitListner {
  void onExit(int code);
}
