// Stand-in for the ads SDK, which no registry here serves: the listener does nothing by itself.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdClosed() {
	}
}
