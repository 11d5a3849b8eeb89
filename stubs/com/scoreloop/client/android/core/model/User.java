/* Stand-in for the score-board service's User, in-memory: login, e-mail, balance, buddies, challenge won/lost. */
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.List;

public class User
{
	String login;
	String email;
	Money balance = Store.START_BALANCE;
	final Detail detail = new Detail();
	final List<User> buddies = new ArrayList<User>();

	/** A user is known to the service once submitted by UserController.submitUser (or by a score or challenge). */
	public User(String login, String emailAddress)
	{
		this.login = login;
		this.email = emailAddress;
	}

	public String getLogin()
	{
		return login;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	public String getEmailAddress()
	{
		return email;
	}

	public void setEmailAddress(String email)
	{
		this.email = email;
	}

	public String getDisplayName()
	{
		return login;
	}

	public Detail getDetail()
	{
		return detail;
	}

	public List<User> getBuddyUsers()
	{
		return new ArrayList<User>(buddies);
	}

	public Money getBalance()
	{
		return balance;
	}

	/** Test-facing: a user's coins as the service holds them. */
	public void setBalance(Money balance)
	{
		this.balance = balance;
	}

	public static class Detail
	{
		int won;
		int lost;

		public int getChallengesWon()
		{
			return won;
		}

		public int getChallengesLost()
		{
			return lost;
		}
	}
}
