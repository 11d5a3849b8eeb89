/* Stand-in for the score-board service's ScoresController, in-memory: pages of a mode's ranking. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Store;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ScoresController extends RequestController
{
	private Integer mode = 0;
	private int length = 10;
	private int start = 1;
	private int total;
	private List<Score> scores = new ArrayList<Score>();

	public ScoresController(RequestControllerObserver observer)
	{
		super(observer);
	}

	public void setMode(Integer mode)
	{
		this.mode = mode;
	}

	public void setRangeLength(int length)
	{
		this.length = length;
	}

	/** The loaded page, best first, ranks set. */
	public List<Score> getScores()
	{
		return scores;
	}

	/** The page starting at the 1-based rank. */
	public void loadRangeAt(int rank)
	{
		final List<Score> all = Store.ranking(mode);
		start = Math.max(1, rank);
		total = all.size();
		scores = new ArrayList<Score>(all.subList(Math.min(start - 1, total), Math.min(start - 1 + length, total)));
		done();
	}

	/** The page holding the user's best score; an empty answer, the page kept, when he has none in the mode. */
	public void loadRangeForUser(User user)
	{
		final List<Score> all = Store.ranking(mode);
		for(Score s : all)
			if(s.getUser() == user)
			{
				loadRangeAt((s.getRank() - 1) / length * length + 1);
				return;
			}
		total = all.size();
		scores = new ArrayList<Score>();
		done();
	}

	public void loadNextRange()
	{
		loadRangeAt(start + length);
	}

	public void loadPreviousRange()
	{
		loadRangeAt(start - length);
	}

	public boolean hasNextRange()
	{
		return start - 1 + length < total;
	}

	public boolean hasPreviousRange()
	{
		return start > 1;
	}
}
