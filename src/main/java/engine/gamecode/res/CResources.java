/*
 * Decodes the game's images from Android resources, scales each by the display's horizontal factor
 * and keeps them in public fields, and registers its sound clips with a CSfxMedia player whose ids
 * go into static fields. The constructor only stores the Context and its Resources; loadLogo and
 * loadScaleResources do the loading, and release recycles the bitmaps, stops all sounds and nulls
 * the fields. Because release calls recycle on logo and on the other loaded fields without null
 * checks, both load methods need to have run before it.
 */
package engine.gamecode.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import engine.frame.info.CDisplay;
import engine.sound.CSfxMedia;

import peldelin.farmbubble.lite.chs.R;

public class CResources {

	/**
	 * Array lengths fix how many consecutive resource ids each loop in loadScaleResources decodes,
	 * so resizing an array changes which ids are loaded.
	 */
	public Bitmap[] ballShine = new Bitmap[5];
	public Bitmap star,gamepause,moregame;
	
	public Bitmap gunbg;
	public Bitmap[] gameHelp = new Bitmap[2];
	public Bitmap[] gameready = new Bitmap[2];
	public Bitmap[] gameover = new Bitmap[2];
	public Bitmap maohao,help;
	public Bitmap numpad;
	public Bitmap starSpy;
	public Bitmap[] circle = new Bitmap[4];
	public Bitmap[] word = new Bitmap[2];
	public Bitmap gamebg2,safeline,pause;
	public Bitmap[] gun = new Bitmap[6];
	public Bitmap[] ball = new Bitmap[13];
	public Bitmap starShadow;
	public Bitmap[] tank = new Bitmap[4];
	public Bitmap[] num = new Bitmap[10];
	public Bitmap[] nums = new Bitmap[10];
	public Bitmap num_add;	//+号
	public Bitmap[] boom = new Bitmap[4];
	public Bitmap[] shottime = new Bitmap[5];
	public Bitmap gamebg, hintb,hints;
	public Bitmap logo,menubg;

	//sound define
	public static int sfx_ready = 0;

	/**
	 * These stay 0 until loadScaleResources sets them from soundm.init; being static, they are
	 * shared by every instance and reachable without one.
	 */
	public static int sfx_go = 0;
	public static int sfx_over = 0;
	public static int sfx_addline = 0;
	public static int sfx_boom = 0;
	public static int sfx_btn = 0;
	public static int sfx_collide = 0;
	public static int sfx_disapper = 0;
	public static int sfx_gameover = 0;
	public static int sfx_shot = 0;
	public static int sfx_star = 0;
	public static int sfx_timehint = 0;
	public static int sfx_turn = 0;
	public static int sd_bg = 0;

	/**
	 * Static, so loading or releasing through any instance replaces or nulls the one player that
	 * every instance sees.
	 */
	public static CSfxMedia soundm;

	public Bitmap[] btnNormal = new Bitmap[2];
	public Bitmap[] btn = new Bitmap[6];
	Context context;
	Resources res;

	public CResources(Context c) {
		context = c;
		res = context.getResources();
	}

	/**
	 * Decodes at the resource's own size, with no scaling and no recycling.
	 */
	public Bitmap loadBitmap(int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	/**
	 * Decodes the resource, builds a copy scaled by scalex and scaley, and recycles the decoded
	 * source so only the scaled bitmap stays in memory.
	 */
	public Bitmap loadBitmap(int id, float scalex, float scaley) {
		Bitmap src = null;
		Bitmap scaled = null;
		try {
			src = BitmapFactory
					.decodeResource(context.getResources(), id);
			// The cast truncates: a 200-pixel-wide image at scale 0.75 gives 150, while at 0.749
			// it gives 149.
			int wid = (int) (src.getWidth() * scalex);
			int hei = (int) (src.getHeight() * scaley);
			// Sizes that truncate to 0, such as width 1 at scale 0.5, are raised to 1, since
			// createScaledBitmap rejects sizes that are not positive.
			scaled = Bitmap.createScaledBitmap(src, (wid>0?wid:1),
					(hei>0?hei:1), true);
			return scaled;
		} finally {
			// createScaledBitmap may hand back the source when the size is unchanged
			if (src != null && src != scaled)
				src.recycle();
		}
	}

	/**
	 * Loads only the logo, apart from the other images, using the horizontal factor for both axes.
	 */
	public void loadLogo() {
		float scalex = CDisplay.getScaleX();
		{
			logo = loadBitmap(R.drawable.logo, scalex, scalex);
		}
	}

	public void loadResources() {
	}

	/**
	 * Loads every image except the logo, each scaled by the same factor on both axes so
	 * proportions are kept, then creates the sound player and registers each clip.
	 */
	public void loadScaleResources() {
		float scalex = CDisplay.getScaleX();

		star = loadBitmap(R.drawable.star00, scalex, scalex);
		gamepause = loadBitmap(R.drawable.pause00, scalex, scalex);
		
		gunbg = loadBitmap(R.drawable.game_gun06, scalex, scalex );

		{
			moregame = loadBitmap(R.drawable.btn_more,scalex, scalex ); 
		}

		// Each array is filled from consecutive integer ids, base plus i, so entry i comes from
		// the id that is i above the base.
		for (int i = 0; i < ballShine.length; i++)
			ballShine[i] = loadBitmap(2130837504 + i, scalex, scalex);

		for(int i=0;i<gameHelp.length;i++)
		{
			{
				gameHelp[i] = loadBitmap(2130837581+i,scalex, scalex );
			}
		}
		
		for(int i=0;i<gameready.length;i++)
		{
			gameready[i] = loadBitmap(2130837589+i,scalex, scalex );
		}
		
		for(int i=0;i<gameready.length;i++)
		{
			gameover[i] = loadBitmap(2130837562+i,scalex, scalex );
		}
		
		maohao = loadBitmap(R.drawable.maohao,scalex, scalex );
		
		{
			help = loadBitmap(R.drawable.help,scalex, scalex );
		}
		
		numpad = loadBitmap(R.drawable.game_pad_00,scalex, scalex );
		
		num_add = loadBitmap(R.drawable.game_num_fuhao00,scalex, scalex );
		for(int i=0;i<circle.length;i++)
		{
			circle[i] = loadBitmap(2130837538+i,scalex, scalex );
		}
		
		starSpy = loadBitmap(R.drawable.game_shot_spy00,scalex, scalex );

		for(int i=0;i<word.length;i++)
		{
			word[i] = loadBitmap(2130837568+i,scalex, scalex );
		}
		gamebg2 = loadBitmap(R.drawable.game_bg01,scalex, scalex );

		safeline = loadBitmap(R.drawable.safe_line00,scalex, scalex );
		
		pause = loadBitmap(R.drawable.game_pause,scalex, scalex );

		for(int i=0;i<gun.length;i++)
		{
			gun[i] = loadBitmap(2130837542+i,scalex, scalex );
		}

		for(int i=0;i<ball.length;i++)
		{
			ball[i] = loadBitmap(2130837519+i,scalex, scalex );
		}
		// Shares the same Bitmap object as ball[11] rather than decoding a new one.
		starShadow = ball[11];
		
		for(int i=0;i<num.length;i++)
		{
			num[i] = loadBitmap(2130837551+i,scalex, scalex );
		}
		
		for(int i=0;i<nums.length;i++)
		{
			nums[i] = loadBitmap(2130837570+i,scalex, scalex );
		}

		gamebg = loadBitmap(R.drawable.game_bg,scalex, scalex ); 	//画图背景

		for(int i=0;i<boom.length;i++)
		{
			boom[i] = loadBitmap(2130837534+i,scalex, scalex );
		}

		for(int i=0;i<shottime.length;i++)
		{
			shottime[i] = loadBitmap(2130837593+i,scalex, scalex );
		}
		
		hintb = loadBitmap(R.drawable.game_line_00,scalex, scalex );
		hints = loadBitmap(R.drawable.game_line_01,scalex, scalex );

		for (int i = 0; i < btnNormal.length; i++)
			btnNormal[i] = loadBitmap(2130837517 + i, scalex, scalex);

		for (int i = 0; i < btn.length; i++)
			btn[i] = loadBitmap(2130837510 + i, scalex, scalex);

		menubg = loadBitmap(R.drawable.menu_bg,scalex, scalex );
		//game sound loading
		soundm = new CSfxMedia(context,20);
	
		// Each init result is stored in its static id field; the background track is registered
		// first.
		sd_bg = soundm.init(R.raw.sd_bg);
		
		sfx_ready = soundm.init(R.raw.sfx_ready);
		sfx_go = soundm.init(R.raw.sfx_go);
		sfx_over = soundm.init(R.raw.sfx_over);
		sfx_addline = soundm.init(R.raw.sfx_addline);
		sfx_boom = soundm.init(R.raw.sfx_boom);
		sfx_btn = soundm.init(R.raw.sfx_btn);
		sfx_collide = soundm.init(R.raw.sfx_collide);
		sfx_disapper = soundm.init(R.raw.sfx_disapper);
		sfx_gameover = soundm.init(R.raw.sfx_gameover);
		sfx_shot = soundm.init(R.raw.sfx_shot);
		sfx_star = soundm.init(R.raw.sfx_star);
		sfx_timehint = soundm.init(R.raw.sfx_timehint);
		sfx_turn = soundm.init(R.raw.sfx_turn);
	}

	/**
	 * Recycles each bitmap and sets its field to null, then stops and drops the shared sound
	 * player.
	 */
	public void release() {
		for (int i = 0; i < ballShine.length; i++)
			ballShine[i].recycle();
		ballShine = null;
		star.recycle();
		star = null;
		gamepause.recycle();
		gamepause = null;
		moregame.recycle();
		moregame = null;
		for(int i=0;i<gameHelp.length;i++)
		{
			gameHelp[i].recycle();
		}
		gameHelp = null;
		gunbg.recycle();
		gunbg = null;
		for(int i=0;i<gameready.length;i++)
		{
			gameready[i].recycle();
		}
		gameready = null;
		for(int i=0;i<gameover.length;i++)
		{
			gameover[i].recycle();
		}
		gameover = null;
		maohao.recycle();
		maohao = null;
		help.recycle();
		help = null;
		numpad.recycle();
		numpad = null;
		starSpy.recycle();
		starSpy = null;
		for(int i=0;i<circle.length;i++)
		{
			circle[i].recycle();
		}
		circle = null;
		// Sounds are stopped partway through release; the second stopAll below comes right before
		// the player is nulled.
		soundm.stopAll();

		for(int i=0;i<word.length;i++)
		{
			word[i].recycle();
		}
		word = null;

		gamebg2.recycle();
		gamebg2 = null;

		safeline.recycle();
		safeline = null;
		pause.recycle();
		pause = null;

		for(int i=0;i<gun.length;i++)
		{
			gun[i].recycle();
		}
		gun = null;

		for(int i=0;i<ball.length;i++)
		{
			ball[i].recycle();
		}
		ball = null;
		
		if(starShadow != null)
		{
			starShadow.recycle();
		}
		starShadow = null;

		for(int i=0;i<tank.length;i++)
		{
			if(tank[i] != null)
			{
				tank[i].recycle();
			}
		}
		tank = null;

		for(int i=0;i<num.length;i++)
		{
			num[i].recycle();
		}
		num = null;

		for(int i=0;i<nums.length;i++)
		{
			nums[i].recycle();
		}
		nums = null;
		
		num_add.recycle();
		num_add = null;

		for(int i=0;i<boom.length;i++)
		{
			boom[i].recycle();
		}
		boom = null;

		for(int i=0;i<shottime.length;i++)
		{
			shottime[i].recycle();
		}
		shottime = null;

		gamebg.recycle();
		gamebg = null;
		
		hintb.recycle();
		hintb = null;
		
		hints.recycle();
		hints = null;

		soundm.stopAll();
		soundm = null;

		logo.recycle();
		logo = null;

		menubg.recycle();
		menubg = null;
		for (int i = 0; i < btnNormal.length; i++)
			btnNormal[i].recycle();
		btnNormal = null;
		
		for (int i = 0; i < btn.length; i++)
			btn[i].recycle();
		btn = null;

		// Asks the runtime to run garbage collection now that the references to the recycled
		// bitmaps are gone; it is only a request.
		System.gc();
	}
}
