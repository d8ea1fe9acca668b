// Stand-in for the ad service's request (not the real ad SDK): no ad service is reached with it.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		/**
		 * Ignores the id, unlike the Mobile Ads SDK, which records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
