/* Stand-in for the score-board service's Challenge, in-memory: two players' scores for a stake, settled by Store. */
package com.scoreloop.client.android.core.model;

import java.util.Date;

public class Challenge
{
	static final int CREATED = 0, OPEN = 1, ASSIGNED = 2, ACCEPTED = 3, REJECTED = 4, COMPLETE = 5;

	int status = CREATED;
	private final Money stake;
	private final Date createdAt = new Date();
	private Integer mode;
	User contender, contestant, winner;
	Score contenderScore, contestantScore;

	public Challenge(Money stake)
	{
		this.stake = stake;
	}

	public Money getStake()
	{
		return stake;
	}

	public Date getCreatedAt()
	{
		return createdAt;
	}

	/** Null until the contender's score gives it. */
	public Integer getMode()
	{
		return mode;
	}

	public User getContender()
	{
		return contender;
	}

	public void setContender(User user)
	{
		contender = user;
	}

	public User getContestant()
	{
		return contestant;
	}

	public void setContestant(User user)
	{
		contestant = user;
	}

	public Score getContenderScore()
	{
		return contenderScore;
	}

	public void setContenderScore(Score score)
	{
		contenderScore = score;
		if(mode == null)
			mode = score.getMode();
	}

	public Score getContestantScore()
	{
		return contestantScore;
	}

	public void setContestantScore(Score score)
	{
		contestantScore = score;
	}

	/** The contestant's result, once played. */
	public String getContestantSkill()
	{
		return contestantScore == null ? null : String.valueOf(contestantScore.getResult().longValue());
	}

	public boolean isCreated()
	{
		return status == CREATED;
	}

	public boolean isOpen()
	{
		return status == OPEN;
	}

	public boolean isAssigned()
	{
		return status == ASSIGNED;
	}

	public boolean isAccepted()
	{
		return status == ACCEPTED;
	}

	public boolean isRejected()
	{
		return status == REJECTED;
	}

	public boolean isComplete()
	{
		return status == COMPLETE;
	}

	public boolean isWinner(User user)
	{
		return status == COMPLETE && winner == user;
	}
}
