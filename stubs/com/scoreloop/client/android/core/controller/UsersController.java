/* Stand-in for the score-board service's UsersController, in-memory: finds other users by login or e-mail. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Store;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class UsersController extends RequestController
{
	private List<User> users = new ArrayList<User>();

	public UsersController(RequestControllerObserver observer)
	{
		super(observer);
	}

	public List<User> getUsers()
	{
		return users;
	}

	public void searchByLogin(String login)
	{
		users = Store.searchUsers(login, false);
		done();
	}

	public void searchByEmail(String email)
	{
		users = Store.searchUsers(email, true);
		done();
	}
}
