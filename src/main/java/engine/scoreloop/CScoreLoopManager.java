/*
 * Connects the game to Scoreloop. The constructor initialises SL_ScoreloopManager with the game
 * keys and a range of two game modes, then builds shared static intents. The other methods open
 * Scoreloop screens from the stored context. Because the context is static and cast to main, the
 * constructor must run before any other call, including the static StartGameForChallenge methods.
 */
package engine.scoreloop;

import android.content.Context;
import android.content.Intent;

import com.mobclick.android.MobclickAgent;

import peldelin.farmbubble.lite.chs.main;

public class CScoreLoopManager {

	public static String balance = " ";

	// Default game mode
	private static final int GAME_MODE_MIN = 0;

	// Game modes count
	private static final int GAME_MODE_COUNT = 2;

	// scoreloop activies
	public static Intent Intent_GameOver;
	public static Intent Intent_GameResult;
	public static Intent intent_link;

	// Scoreloop key
	private final static String GAME_ID = "YOUR_GAME_ID";
	
	private final static String GAME_SECRET = "YOUR_GAME_SECRET";

	/**
	 * Shared by every instance and by the static methods; each construction overwrites it.
	 */
	static Context context;
	
	main root;
	
	public CScoreLoopManager(Context ct) {
		context = ct;
		// This cast throws ClassCastException unless ct is the main activity.
		root = (main)context;
		
		// Modes start at 0 and two are registered, matching the 0/1 split in
		// StartGameForChallenge.
		SL_ScoreloopManager.init(ct,
		/* set scoreloop account key */
		GAME_ID, GAME_SECRET,
		/* decide on game mode count */
		GAME_MODE_MIN, GAME_MODE_COUNT);

		Intent_GameOver = new Intent(ct, GameOverActivity.class);
		Intent_GameResult = new Intent(ct, GameResultActivity.class);
		intent_link = new Intent(ct, SL_highscoresActivity.class);
	}
	
	/**
	 * startHighScore and startGameOver use these intents, so they belong between construction and
	 * release.
	 */
	public void release()
	{
		intent_link = null;
		Intent_GameOver = null;
		Intent_GameResult = null;
	}

	public void submitScore(int score, int gameMode) {
		new SL_SubmitScore().SubmitScoreToScoreloop(score, gameMode);
	}
	
	public void startHighScore()
	{
		context.startActivity(intent_link);
	}
	
	public void startChallenge() {
		context.startActivity(
				new Intent(context, SL_ChallengesActivity.class));
	}
	
	public void startChallenge(int n) {
		Intent intent = new Intent(context, SL_ChallengesActivity.class);
		// The number n is passed to the challenges screen under its FLAG extra.
		intent.putExtra(SL_ChallengesActivity.FLAG, n);
		context.startActivity(intent);
	}
	
	public void startProfile()
	{
		context.startActivity(new Intent(context, SL_profileActivity.class));
	}
	
	public void startPostMsg(){
		context.startActivity(new Intent(context, SL_MessagePostActivity.class));
	}
	
	/**
	 * Builds a fresh intent each time, sending the score as a long with the mode and a SUBMIT flag
	 * of 1.
	 */
	public void startSubmit(long score, int modes)
	{
		Intent intent = new Intent(context, GameResultActivity.class);
		intent.putExtra(GameOverActivity.KEY_RESULT, score);
		intent.putExtra(GameOverActivity.KEY_MODE, modes);
		intent.putExtra("SUBMIT", 1);
		context.startActivity(intent);
	}

	/**
	 * Does nothing unless a challenge is in progress. The static intent is reused, so each call
	 * overwrites the previous extras.
	 */
	public void startGameOver(long score, int mode)
	{
		if(SL_ScoreloopManager.hasCurrentChallenge()){
			Intent_GameResult.putExtra(GameOverActivity.KEY_RESULT, score);
			Intent_GameResult.putExtra(GameOverActivity.KEY_MODE, mode);			
			context.startActivity(Intent_GameResult);
		}
	}

	public void cancelChallenge() {
		SL_ScoreloopManager.setCurrentChallenge(null);
	}

	public static void StartGameForChallenge() {
		((main) context).startGame();
	}
	
	/**
	 * Mode 0 logs SendChallenge0 and any other mode logs SendChallenge1 before the game starts.
	 */
	public static void StartGameForChallenge(int mode) {
		if(mode == 0)
			MobclickAgent.onEvent(main.context, "SendChallenge0");
		else
			MobclickAgent.onEvent(main.context, "SendChallenge1");
		
		((main) context).startGame(mode);
	}

}
