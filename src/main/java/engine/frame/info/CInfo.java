/*
 * Static wrappers over Android's Log that forward a tag and a message at debug or error level.
 */
package engine.frame.info;

import android.util.Log;

/**
 * Log output for the engine: LogD for debug lines, LogE for errors.
 */
public class CInfo {
	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}
}
