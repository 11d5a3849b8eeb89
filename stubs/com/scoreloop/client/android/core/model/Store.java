/*
 * Stand-in for the score-board service's server, in-memory: the bookkeeping behind the controllers
 * (users, buddies, scores per mode, challenges and their stakes, social networks). It starts with
 * the session user alone; reset() (test-facing) starts it afresh.
 */
package com.scoreloop.client.android.core.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public final class Store
{
	public static final int OK = 0, NAME_TAKEN = 1, EMAIL_TAKEN = 2, EMAIL_INVALID = 3, INSUFFICIENT_BALANCE = 4, REFUSED = 5;

	static final Money START_BALANCE = new Money(BigDecimal.valueOf(1000));
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	static Session session;
	static final List<User> users = new ArrayList<User>();
	static final List<Score> scores = new ArrayList<Score>();
	static final List<Challenge> challenges = new ArrayList<Challenge>();
	static final Map<String, SocialProvider> providers = new LinkedHashMap<String, SocialProvider>();

	static
	{
		reset();
	}

	private Store()
	{
	}

	public static void reset()
	{
		users.clear();
		scores.clear();
		challenges.clear();
		session = new Session(new User("player", "player@example.com"));
		users.add(session.getUser());
		for(String id : new String[] { SocialProvider.FACEBOOK_IDENTIFIER, SocialProvider.TWITTER_IDENTIFIER, SocialProvider.MYSPACE_IDENTIFIER })
			providers.put(id, new SocialProvider());
	}

	private static void know(User u)
	{
		if(u != null && !users.contains(u))
			users.add(u);
	}

	private static User me()
	{
		return session.getUser();
	}

	// users

	public static int submitUser(User u)
	{
		for(User o : users)
			if(o != u && o.login.equalsIgnoreCase(u.login))
				return NAME_TAKEN;
		if(!EMAIL.matcher(String.valueOf(u.email)).matches())
			return EMAIL_INVALID;
		for(User o : users)
			if(o != u && u.email.equalsIgnoreCase(o.email))
				return EMAIL_TAKEN;
		know(u);
		return OK;
	}

	/** Other users whose login holds the text, or whose e-mail is the text. */
	public static List<User> searchUsers(String text, boolean byEmail)
	{
		final List<User> l = new ArrayList<User>();
		for(User u : users)
			if(u != me() && (byEmail ? text.equalsIgnoreCase(u.email) : u.login.toLowerCase().contains(text.toLowerCase())))
				l.add(u);
		return l;
	}

	public static void setBuddy(User u, boolean buddy)
	{
		final List<User> b = me().buddies;
		b.remove(u);
		if(buddy && u != me())
			b.add(u);
	}

	// scores

	public static void submitScore(Score s)
	{
		if(s.user == null)
			s.user = me();
		know(s.user);
		scores.add(s);
	}

	/** Each user's best score in the mode, best first (an earlier score first among equals), ranks set from 1. */
	public static List<Score> ranking(Integer mode)
	{
		final List<Score> l = new ArrayList<Score>();
		for(Score s : scores)
			if(Objects.equals(s.mode, mode))
				l.add(s);
		Collections.sort(l, new Comparator<Score>()
		{
			@Override
			public int compare(Score a, Score b)
			{
				return b.getResult().compareTo(a.getResult());
			}
		});
		final List<Score> best = new ArrayList<Score>();
		final List<User> seen = new ArrayList<User>();
		for(Score s : l)
			if(!seen.contains(s.user))
			{
				seen.add(s.user);
				best.add(s);
				s.rank = best.size();
			}
		return best;
	}

	// challenges

	private static boolean take(User u, Money m)
	{
		if(u.balance.compareTo(m) < 0)
			return false;
		u.balance = u.balance.subtract(m);
		return true;
	}

	/**
	 * A new challenge takes its stake from the contender and is stored, open or assigned; an
	 * accepted one with the contestant's score is settled: the higher result wins both stakes
	 * (the contestant has to beat the contender's result).
	 */
	public static int submitChallenge(Challenge c)
	{
		if(c.isCreated())
		{
			if(!take(c.contender, c.getStake()))
				return INSUFFICIENT_BALANCE;
			know(c.contender);
			know(c.contestant);
			c.status = c.contestant == null ? Challenge.OPEN : Challenge.ASSIGNED;
			challenges.add(c);
			return OK;
		}
		if(!c.isAccepted() || c.contestantScore == null)
			return REFUSED;
		final boolean contestantWins = c.contestantScore.getResult() > c.contenderScore.getResult();
		c.winner = contestantWins ? c.contestant : c.contender;
		final User loser = contestantWins ? c.contender : c.contestant;
		c.winner.balance = c.winner.balance.add(c.getStake()).add(c.getStake());
		c.winner.detail.won++;
		loser.detail.lost++;
		c.status = Challenge.COMPLETE;
		return OK;
	}

	/** The session user takes an open challenge or one assigned to him, paying the stake. */
	public static int acceptChallenge(Challenge c)
	{
		if(c.contender == me() || !(c.isOpen() || c.isAssigned() && c.contestant == me()))
			return REFUSED;
		if(!take(me(), c.getStake()))
			return INSUFFICIENT_BALANCE;
		c.contestant = me();
		c.status = Challenge.ACCEPTED;
		return OK;
	}

	/** The session user turns down a challenge assigned to him; the contender gets the stake back. */
	public static int rejectChallenge(Challenge c)
	{
		if(!c.isAssigned() || c.contestant != me())
			return REFUSED;
		c.contender.balance = c.contender.balance.add(c.getStake());
		c.status = Challenge.REJECTED;
		return OK;
	}

	/** Open challenges of anyone and those assigned to the session user. */
	public static List<Challenge> openChallenges()
	{
		final List<Challenge> l = new ArrayList<Challenge>();
		for(Challenge c : challenges)
			if(c.isOpen() || c.isAssigned() && c.contestant == me())
				l.add(c);
		return l;
	}

	/** The session user's challenges, newest first. */
	public static List<Challenge> challengeHistory()
	{
		final List<Challenge> l = new ArrayList<Challenge>();
		for(Challenge c : challenges)
			if(c.contender == me() || c.contestant == me() && !c.isOpen())
				l.add(0, c);
		return l;
	}

	// social networks

	/** Connects the session user unless the network's set answer refuses this one attempt; returns that answer. */
	public static int connect(SocialProvider p)
	{
		final int answer = p.nextConnect;
		p.nextConnect = SocialProvider.CONNECT_OK;
		if(answer == SocialProvider.CONNECT_OK)
			p.connected.add(me());
		return answer;
	}

	/** Posts the text to the network if the session user is connected to it. */
	public static boolean post(SocialProvider p, String text)
	{
		if(!p.isUserConnected(me()))
			return false;
		p.messages.add(text);
		return true;
	}
}
