/*
 * Static holder shared by the score screens. init records only the lowest game mode number, to
 * which the high score spinner adds its position. The challenge and opponent fields are set by one
 * screen and read by others between activities. All state is static and lasts as long as the
 * process.
 */
package engine.scoreloop;

import android.content.Context;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.User;

/**
 * Holds the first game mode, the challenge being played and the user picked as opponent.
 */
public class SL_ScoreloopManager
{
	static int minMode;

	private static Challenge currentChallenge;
	private static User possibleOpponent;

	public static void init(Context aContext, String aGameId, String aGameSecret, int aMinMode, int aModeCount)
	{
		minMode = aMinMode;
	}

	public static Challenge getCurrentChallenge()
	{
		return currentChallenge;
	}

	public static void setCurrentChallenge(Challenge aChallenge)
	{
		currentChallenge = aChallenge;
	}

	public static boolean hasCurrentChallenge()
	{
		return currentChallenge != null;
	}

	public static User getPossibleOpponent()
	{
		return possibleOpponent;
	}

	public static void setPossibleOpponent(User aUser)
	{
		possibleOpponent = aUser;
	}
}
