// Stand-in for the ad SDK's AdRequest (no registry serves the SDK): a request that asks for no ad.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
