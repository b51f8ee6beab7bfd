// Stand-in for com.xiaomi.ad.mediation.rewardvideoad.MMAdReward (Xiaomi MiMo ad SDK, vendor-only).
package com.xiaomi.ad.mediation.rewardvideoad;

/** The reward granted when a reward video has been watched. */
public class MMAdReward {
}
