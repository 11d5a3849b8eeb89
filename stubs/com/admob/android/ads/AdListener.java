// Stand-in for the AdMob banner's listener type, the one AdView.setAdListener takes.
package com.admob.android.ads;

public interface AdListener
{
	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView);
}
