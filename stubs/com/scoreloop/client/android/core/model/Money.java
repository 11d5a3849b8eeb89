/* Stand-in for the score-board service's Money, in-memory: an amount of coins. */
package com.scoreloop.client.android.core.model;

import java.math.BigDecimal;

public class Money implements Comparable<Money>
{
	private final BigDecimal amount;

	public Money(BigDecimal amount)
	{
		this.amount = amount;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	Money add(Money m)
	{
		return new Money(amount.add(m.amount));
	}

	Money subtract(Money m)
	{
		return new Money(amount.subtract(m.amount));
	}

	@Override
	public int compareTo(Money m)
	{
		return amount.compareTo(m.amount);
	}
}
