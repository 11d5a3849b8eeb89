/*
 * Counts frames in static fields; the first call made at least one second after the last update
 * publishes the count and starts a new one.
 */
package engine.frame.ui.fps;

import engine.data.CData;

/**
 * Frames per second: countFps is called once a frame, fps holds the count of the last full second.
 */
public class CFps {
	public static int fps = 0;
	static int count = 0;
	static long ptime = 0;

	public static void countFps() {
		long ctime = System.currentTimeMillis();
		count++;
		if (ctime - ptime >= CData.ONE_SEC) {
			fps = count;
			count = 0;
			ptime = ctime;
		}
	}
}
