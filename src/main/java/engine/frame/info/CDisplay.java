/*
 * Collects device facts into static fields: screen size, scale against the CData design size, a
 * centring offset, language, SIM country and app version. getDisplayInfo must run first; until
 * then the getters return the defaults set here, such as 320x480 and scale 1.
 */
package engine.frame.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import engine.data.CData;

public class CDisplay{
	/**
	 * Width always holds the shorter screen side and height the longer, so values are portrait
	 * whatever the orientation.
	 */
	public static int currentScreenWid=320,currentScreenHei=480;
	public static float scalex=1,scaley=1;
	public static int topleftx=0,toplefty=0;
	public static String curLanguage="";
	public static int contentWid=CData.CURRENT_WID,contentHei=CData.CURRENT_HEI;
	public static int vCode=1;
	public static String vName="";
	public static String country="";
	
	/**
	 * Builds a readable text report of the raw metrics without touching the static fields.
	 */
	public static String getDisplayMetrics(Context cx) {
		String str = "";
		DisplayMetrics dm = new DisplayMetrics();
		dm = cx.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth =dm.widthPixels;
		int screenHeight = dm .heightPixels;
		float density = dm.density;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		str += "The absolute width:" + String.valueOf(screenWidth) + "pixels\n";
		str += "The absolute heightin:"+ String.valueOf(screenHeight)+ "pixels\n";
		str += "The logical density of the display.:"+ String.valueOf(density) + "\n";
		str += "X dimension :" + String.valueOf(xdpi) + "pixels per inch\n";
		str += "Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n";
		return str;
	}
	/**
	 * Holds a leading " v" once getDisplayInfo has read the package.
	 */
	public static String getVersionName(){
		return vName;
	}
	public static void getDisplayInfo(Context ct){
		TelephonyManager tel=(TelephonyManager)ct.getSystemService(Context.TELEPHONY_SERVICE);  
		// getSimCountryIso gives a lowercase two-letter code, or an empty string when no SIM
		// country is known.
		country=tel.getSimCountryIso();
		
		 PackageManager manager = ct.getPackageManager();
		 try {
			PackageInfo info = manager.getPackageInfo(ct.getPackageName(), 0);
			vCode = info.versionCode;
			vName = " v"+info.versionName;
		} catch (Exception e) {
		}
		DisplayMetrics dm = new DisplayMetrics();
		dm = ct.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth =dm.widthPixels;
		int screenHeight = dm .heightPixels;
		currentScreenWid=screenWidth<screenHeight?screenWidth:screenHeight;
		currentScreenHei=screenWidth>screenHeight?screenWidth:screenHeight;
		scalex=((float)currentScreenWid)/CData.CURRENT_WID;
		scaley=((float)currentScreenHei)/CData.CURRENT_HEI;
		// Both content sides use the width scale, so the design keeps its aspect ratio and fills
		// the screen width.
		contentHei=(int)(scalex*CData.CURRENT_HEI);
		contentWid=(int)(scalex*CData.CURRENT_WID);
		int emptyHei=(currentScreenHei-contentHei);
		topleftx=0;
		// Leftover height is split evenly above and below. A 1080x1920 screen with a 540x900
		// design gives scalex 2, content 1080x1800 and toplefty 60.
		toplefty=emptyHei/2;
		Resources res=ct.getResources();
		Configuration conf = res.getConfiguration();
		// getISO3Language yields a three-letter code such as "eng" or "zho", which getCurLanguage
		// compares against.
		curLanguage=conf.locale.getISO3Language();
	}	
	public static int getTopLeftX(){
		return topleftx;
	}
	public static int getTopLeftY(){
		return toplefty;
	}
	public static int getCurScreenWid(){
		return currentScreenWid;
	}
	public static int getCurScreenHei(){
		return currentScreenHei;
	}
	public static int getCurContentWid(){
		return contentWid;
	}
	public static int getCurContentHei(){
		return contentHei;
	} 
	public static float getScaleX(){
		return scalex;
	}
	public static float getScaleY(){
		return scaley;
	}
	public static int getCurLanguage(){
		// Maps English to 1, Chinese to 0 and anything else to 2.
		return curLanguage.compareTo("eng")==0?1:(curLanguage.compareTo("zho")==0?0:2);
	}
	public static int getCurCountry(){
		// An empty country gives 1, "cn" gives 0, any other code gives 2.
		return country.length()>0?(country.compareTo("cn")==0?0:2):1;
	}
}
