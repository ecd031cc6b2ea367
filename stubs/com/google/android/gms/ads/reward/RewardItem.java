// Stand-in for the Mobile Ads reward item (no registry here serves it); the caller reads none of its members.
package com.google.android.gms.ads.reward;

/**
 * Lacks the real getType and getAmount.
 */
public interface RewardItem {
}
