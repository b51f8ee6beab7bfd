// Stand-in for com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo (Xiaomi MiMo ad SDK, vendor-only).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/** Loads a reward video for a placement; answers on the main thread. */
public class MMAdRewardVideo {
  private static final int ERROR_REQUEST = -300;

  private final Activity activity;
  private final String placementId;

  public MMAdRewardVideo(Activity activity, String placementId) {
    this.activity = activity;
    this.placementId = placementId;
  }

  public void onCreate() {
  }

  /** Answers with an ad for the placement, or a request error when the placement id is empty. */
  public void load(MMAdConfig config, RewardVideoAdListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (TextUtils.isEmpty(placementId)) {
        listener.onRewardVideoAdLoadError(new MMAdError(ERROR_REQUEST, "", "placement id is empty"));
      } else {
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
      }
    });
  }

  public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded(MMRewardVideoAd ad);

    void onRewardVideoAdLoadError(MMAdError error);
  }
}
