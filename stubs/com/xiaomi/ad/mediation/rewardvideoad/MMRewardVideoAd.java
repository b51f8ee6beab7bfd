// Stand-in for com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd (Xiaomi MiMo ad SDK, vendor-only).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * A loaded reward video; showing it plays it through: shown, reward, video complete, closed. It
 * plays once: a second show reports an error.
 */
public class MMRewardVideoAd {
  private RewardVideoAdInteractionListener listener;
  private boolean shown;

  public void setInteractionListener(RewardVideoAdInteractionListener listener) {
    this.listener = listener;
  }

  public void showAd(Activity activity) {
    RewardVideoAdInteractionListener l = listener;
    if (l == null) {
      return;
    }
    if (shown) {
      new Handler(Looper.getMainLooper()).post(() -> l.onAdError(this, new MMAdError(-2100)));
      return;
    }
    shown = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      l.onAdShown(this);
      l.onAdReward(this, new MMAdReward());
      l.onAdVideoComplete(this);
      l.onAdClosed(this);
    });
  }

  public interface RewardVideoAdInteractionListener {
    void onAdShown(MMRewardVideoAd ad);

    void onAdClicked(MMRewardVideoAd ad);

    void onAdClosed(MMRewardVideoAd ad);

    void onAdVideoComplete(MMRewardVideoAd ad);

    void onAdVideoSkipped(MMRewardVideoAd ad);

    void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

    void onAdError(MMRewardVideoAd ad, MMAdError error);
  }
}
