/*
 * Robolectric tests of the ad banner by stored country. A banner shows in menus and hides during
 * play, none appears for CN, and an unknown country requests a network location that is removed on
 * destroy. Each test stores the country in the preferences before GameHost launches main, so
 * AdsManager can read it during creation.
 */
package engine.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.admob.android.ads.AdView;
import com.mobclick.android.MobclickAgent;

import engine.gamecode.CGameContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import peldelin.farmbubble.lite.chs.GameHost;
import peldelin.farmbubble.lite.chs.main;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi", shadows = GameHost.CanvasSurface.class)
public class AdsTest {

	static main launchIn(String country) {
		RuntimeEnvironment.getApplication().getSharedPreferences("MySaveFile1", 0).edit()
				.putString(AdsManager.LOCATION, country).commit();
		return GameHost.launch();
	}

	/**
	 * Scans the layout's children because the banner is added to main.rl beside the game view;
	 * null means no banner is there.
	 */
	static AdView banner(main m) {
		for (int i = 0; i < m.rl.getChildCount(); i++)
			if (m.rl.getChildAt(i) instanceof AdView)
				return (AdView) m.rl.getChildAt(i);
		return null;
	}

	@Test
	public void bannerHiddenWhilePlayingAndShownInMenus() throws Exception {
		main m = launchIn("US");
		// Right after launch there is no banner; the test finds it only after GameHost.content(m)
		// returns.
		assertNull(banner(m));
		CGameContent c = GameHost.content(m);
		AdView ad = banner(m);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Clears the recorded analytics events so that index 0 is the event from entering the 99
		// mode.
		MobclickAgent.events.clear();
		GameHost.play(c, c.menu.btn_mode_99);
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals("EnterMode0", MobclickAgent.events.get(0));
		GameHost.press(c, c.game.pause);
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	@Test
	public void chineseCountryAddsNoBanner() throws Exception {
		main m = launchIn("CN");
		CGameContent c = GameHost.content(m);
		assertTrue(c.menu.btn_mode_99.bShow);
		assertNull(banner(m));
		GameHost.play(c, c.menu.btn_mode_99);
		assertNull(banner(m));
	}

	@Test
	public void unknownCountryAsksForLocationUntilDestroyed() throws Exception {
		// A country code of -1 counts as unknown, which makes the ads code ask for a location.
		AdsManager.contryCode = "-1";
		// Gives every media source a fixed duration so MediaPlayer setup completes under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<main> ac = Robolectric.buildActivity(main.class).setup();
		GameHost.content(ac.get());
		ShadowLocationManager lm = shadowOf((LocationManager) ac.get().getSystemService(Context.LOCATION_SERVICE));
		assertEquals(1, lm.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
		ac.destroy();
		// After destroy, no GPS or network location requests remain registered.
		assertEquals(0, lm.getLocationRequests(LocationManager.GPS_PROVIDER).size());
		assertEquals(0, lm.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
	}
}
