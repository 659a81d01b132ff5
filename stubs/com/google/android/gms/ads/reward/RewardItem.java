// Stand-in for Google Mobile Ads' RewardItem: the reward of a rewarded video, which the ad stand-in never grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
