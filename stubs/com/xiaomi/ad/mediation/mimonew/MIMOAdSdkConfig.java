// Stand-in for com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig (Xiaomi MiMo ad SDK, vendor-only).
package com.xiaomi.ad.mediation.mimonew;

/** SDK-wide options passed to MiMoNewSdk.init. */
public class MIMOAdSdkConfig {
  private final boolean debug;

  private MIMOAdSdkConfig(boolean debug) {
    this.debug = debug;
  }

  public static class Builder {
    private boolean debug;

    public Builder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    public MIMOAdSdkConfig build() {
      return new MIMOAdSdkConfig(debug);
    }
  }
}
