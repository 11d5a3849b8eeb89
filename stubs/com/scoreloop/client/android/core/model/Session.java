/* Stand-in for the score-board service's Session, in-memory: the signed-in player of Store. */
package com.scoreloop.client.android.core.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Session
{
	private static final long[] STAKES = { 100, 200, 500, 1000, 2000 };

	private final User user;

	Session(User user)
	{
		this.user = user;
	}

	public static Session getCurrentSession()
	{
		return Store.session;
	}

	public User getUser()
	{
		return user;
	}

	public Money getBalance()
	{
		return user.balance;
	}

	public List<Money> getChallengeStakes()
	{
		final List<Money> l = new ArrayList<Money>();
		for(long s : STAKES)
			l.add(new Money(BigDecimal.valueOf(s)));
		return l;
	}

	/** The stand-in signs its player in at once. */
	public boolean isAuthenticated()
	{
		return true;
	}

	/** A page of a host that can't be had: buying coins never completes, the balance stays. */
	public String getPaymentUrl()
	{
		return "https://payment.invalid/coins?user=" + user.login;
	}
}
