// Stand-in for com.xiaomi.ad.mediation.MMAdError (Xiaomi MiMo ad mediation SDK, vendor-only).
package com.xiaomi.ad.mediation;

/** An ad failure: the SDK's error code, the ad network's own code and a message. */
public class MMAdError {
  public int errorCode;
  public String externalErrorCode;
  public String errorMessage;

  public MMAdError(int errorCode) {
    this(errorCode, "", "");
  }

  public MMAdError(int errorCode, String externalErrorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.externalErrorCode = externalErrorCode;
    this.errorMessage = errorMessage;
  }

  @Override
  public String toString() {
    return "MMAdError{errorCode=" + errorCode + ", externalErrorCode=" + externalErrorCode
        + ", errorMessage=" + errorMessage + "}";
  }
}
