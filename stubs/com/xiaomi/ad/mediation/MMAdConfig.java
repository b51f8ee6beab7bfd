// Stand-in for com.xiaomi.ad.mediation.MMAdConfig (Xiaomi MiMo ad mediation SDK, vendor-only).
package com.xiaomi.ad.mediation;

import android.app.Activity;

/** Options of one ad request. */
public class MMAdConfig {
  public boolean supportDeeplink;
  public int imageHeight;
  public int imageWidth;
  public int viewWidth;
  public int viewHeight;
  private Activity rewardVideoActivity;

  /** The activity a reward video is shown over. */
  public void setRewardVideoActivity(Activity activity) {
    rewardVideoActivity = activity;
  }
}
