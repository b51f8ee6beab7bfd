// Stand-in for com.xiaomi.gamecenter.sdk.entry.MiAccountInfo (Xiaomi game-center SDK, vendor-only).
package com.xiaomi.gamecenter.sdk.entry;

/** The signed-in account: the player's uid and the session of this sign-in. */
public class MiAccountInfo {
  private final String uid;
  private final String sessionId;

  public MiAccountInfo(String uid, String sessionId) {
    this.uid = uid;
    this.sessionId = sessionId;
  }

  public String getUid() {
    return uid;
  }

  public String getSessionId() {
    return sessionId;
  }
}
