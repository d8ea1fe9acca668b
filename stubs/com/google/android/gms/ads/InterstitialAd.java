// Stand-in for the ad service's full-screen ad (not the real ad SDK): the app only declares a field
// of this type.
package com.google.android.gms.ads;

/**
 * Empty, unlike the SDK class, which loads and shows full-screen ads.
 */
public class InterstitialAd {
}
