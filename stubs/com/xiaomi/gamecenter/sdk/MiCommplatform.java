// Stand-in for com.xiaomi.gamecenter.sdk.MiCommplatform (Xiaomi game-center SDK, vendor-only).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Sign-in, billing and exit stand-in. Sign-in answers with an account of its own: a uid derived
 * from a random id kept per install, and a fresh session each time. Payment answers "cancelled"
 * (unpaid) unless a test sets another result. Exit answers "confirmed".
 */
public class MiCommplatform {
  private static final int LOGIN_SUCCESS = 0;
  private static final int PAY_CANCELLED = -18004;
  private static final int EXIT_CONFIRMED = 10001;

  private static final String PREFS_NAME = "mi_commplatform";
  private static final String KEY_INSTALL_ID = "install_id";
  private static final MiCommplatform INSTANCE = new MiCommplatform();
  private static volatile int payResult = PAY_CANCELLED;

  public static MiCommplatform getInstance() {
    return INSTANCE;
  }

  /** Sets the code miUniPay answers with (0 = paid); for tests only. */
  public static void setPayResultForTest(int code) {
    payResult = code;
  }

  public void onUserAgreed(Activity activity) {
  }

  public void miLogin(Activity activity, OnLoginProcessListener listener) {
    SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    String installId = prefs.getString(KEY_INSTALL_ID, null);
    if (installId == null) {
      installId = UUID.randomUUID().toString();
      prefs.edit().putString(KEY_INSTALL_ID, installId).apply();
    }
    String uid = Long.toString(UUID.fromString(installId).getMostSignificantBits() & Long.MAX_VALUE);
    String sessionId = UUID.randomUUID().toString().replace("-", "");
    listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo(uid, sessionId));
  }

  public void miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
    listener.finishPayProcess(payResult);
  }

  public void miAppExit(Activity activity, OnExitListner listener) {
    listener.onExit(EXIT_CONFIRMED);
  }
}
