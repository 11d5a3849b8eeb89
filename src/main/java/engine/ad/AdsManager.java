/*
 * Chooses which ad setup to run from a two-letter country code, and on one branch adds an AdMob
 * banner to a RelativeLayout. The code comes from a stored value, else from the static contryCode,
 * else from location: adsLocation geocodes the last known fix at once and registers GPS and
 * network listeners that keep reverse-geocoding later fixes into contryCode. Call initAd after
 * construction and onDestroy before teardown so the listeners are removed.
 */
package engine.ad;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdView;

import engine.frame.info.CDisplay;
import engine.frame.info.CInfo;

import peldelin.farmbubble.lite.chs.main;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AdsManager {
	RelativeLayout rl;
	Context context;
	AdView	admob_ad;
	LocationManager locationManager;
	/**
	 * Preference key under which initAd reads a stored country code.
	 */
	public static final String LOCATION = "location";

	public AdsManager(Context contexts,RelativeLayout rls)
	{
		context = contexts;
		rl = rls;
	}

	public void onDestroy()
	{
		// Location updates run only after adsLocation asked for them.
		if(locationManager != null)
		{
			locationManager.removeUpdates(locationGpsListener);
			locationManager.removeUpdates(locationNetListener);
		}
	}

	/**
	 * Static, so a code resolved by one instance is seen by later ones; "-1" marks it unknown.
	 */
	static String contryCode = "-1";
	public void initAd()
	{
		// A non-empty stored value replaces whatever the static field holds, including an earlier
		// geocoding result.
		String ctr = main.save.getData(LOCATION, "");
		if(ctr.length()>0)
		{
			contryCode = ctr;
		}

		// adsLocation can set contryCode before the branch below, because it geocodes the last
		// known fix inside the call. With no fix the code stays "-1" and the language fallback
		// decides. Later listener updates change contryCode but do not rerun this choice.
		if(contryCode.compareTo("-1") == 0)
		{
			adsLocation();
		}

		CInfo.LogE("init Ad", "Local:"+contryCode);

		if(contryCode.compareTo("CN")==0)
		{
			initAdchs();
		}
		else if(contryCode.compareTo("-1") == 0)
		{
			// country still unknown: choose by the current display language
			if(CDisplay.getCurLanguage() == 0)
			{
				initAdchs();
			}
			else
			{
				initAden();
			}
		}
		else
		{
			// Any other resolved code, such as "US", lands here, and this is the only branch that
			// adds a banner view, so show and hide act only after it.
			initAdMyen();
		}
	}

	public void initAdchs()
	{
		CInfo.LogD("initAd", "chs");
	}

	public void initAden()
	{
		CInfo.LogD("initAd", "en");
	}

	public void initAdMyen()
	{
		CInfo.LogD("initAd", "een");
		addAdmobAd(rl,context);
	}

	public void hideAllAd()
	{
		if(admob_ad != null)
		{
			admob_ad.setVisibility(View.GONE);
		}
	}

	public void showAllAd()
	{
		if(admob_ad != null)
		{
			admob_ad.setVisibility(View.VISIBLE);
		}
	}

	public void addMobclixBannerAd(RelativeLayout rl,Context context)
	{
	}

	public void addYiChuanmeiAd(RelativeLayout rl,Context context)
	{
	}

	public void addAdmobAd(RelativeLayout rl,Context context)
	{
		AdMobListener admob_lis = new AdMobListener();

		// The context must be an Activity, or this cast throws ClassCastException.
		admob_ad = new AdView((Activity)context);
		admob_ad.setAdListener(admob_lis);

		// Full parent width and its own content height, pinned to the bottom edge and centered
		// horizontally.
		RelativeLayout.LayoutParams llpad = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		llpad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llpad.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

		rl.addView(admob_ad,llpad);
	}

	public void adsLocation()
	{
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Minimum 1000 ms between updates and 0 m distance, so fixes arrive at most about once a
		// second whatever the movement; both listeners stay registered until onDestroy.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER,1000,0,locationGpsListener);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER,1000,0,locationNetListener);

		// The GPS fix is preferred; the network fix is tried only when GPS has none.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null)
			    getLocationAddress(location);
		else
		{
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null)
			{
				 getLocationAddress(location);
			}
		}
	}

	public LocationListener locationGpsListener = new LocationListener()
	{

		@Override
		public void onLocationChanged(Location location) {
			if (location != null)
			{
				CInfo.LogE("GPS onLocationChanged","GPS--");
				 getLocationAddress(location);
				CInfo.LogE("GPS onLocationChanged","GPS==");
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			CInfo.LogE("GPS provider","disabled:"+provider);
		}

		@Override
		public void onProviderEnabled(String provider) {
			CInfo.LogE("GPS provider","enabled:"+provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			CInfo.LogE("GPS provider","change:p:"+provider+" s:"+status+" ex:"+extras);
		}};

	public LocationListener locationNetListener = new LocationListener()
	{

		@Override
		public void onLocationChanged(Location location) {
			if (location != null)
			{
				 CInfo.LogE("Net onLocationChanged","Net--");
				 getLocationAddress(location);
				 CInfo.LogE("Net onLocationChanged","Net==");
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			CInfo.LogE("Net provider","disabled:"+provider);
		}

		@Override
		public void onProviderEnabled(String provider) {
			CInfo.LogE("Net provider","enabled:"+provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			CInfo.LogE("Net provider","change:p:"+provider+" s:"+status+" ex:"+extras);
		}};

	/**
	 * Asks for at most one address in the default locale and stores its country code; on
	 * IOException or an empty result contryCode keeps its earlier value.
	 */
	public void getLocationAddress(Location locations)
	{
		Geocoder gc = new Geocoder(context, Locale.getDefault());

		List<Address> lstAddr = null;
		try {
			lstAddr = gc.getFromLocation(locations.getLatitude(),
					locations.getLongitude(), 1);
		} catch (IOException e) {
		}
		if(lstAddr != null && lstAddr.size() > 0){

			Address addr = lstAddr.get(0);
			contryCode = addr.getCountryCode();
			CInfo.LogE("getLocationAddress","Code:"+contryCode);
		}
	}
}
