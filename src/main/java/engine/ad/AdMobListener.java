/*
 * Receives the ad view's load callbacks and only writes a debug log line under the AdMob tag, one
 * for success and one for failure.
 */
package engine.ad;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

import engine.frame.info.CInfo;

public class AdMobListener implements AdListener
{
	public void onReceiveAd(AdView adView)
	{
		CInfo.LogD("AdMob", "received");
	}

	public void onFailedToReceiveAd(AdView adView)
	{
		CInfo.LogD("AdMob", "failed");
	}
}
