/* Stand-in for the score-board service's UserController, in-memory: a user's data, buddies and profile update. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.Store;
import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController
{
	private User user;

	public UserController(UserControllerObserver observer)
	{
		super(observer);
	}

	/** The session user unless another is set. */
	public User getUser()
	{
		return user != null ? user : Session.getCurrentSession().getUser();
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	/**
	 * Answers at once without fetching anything, where the service's controller loads the user's
	 * data from its server.
	 */
	public void loadUser()
	{
		done();
	}

	public void loadUserDetail()
	{
		done();
	}

	public void loadBuddies()
	{
		done();
	}

	public void addAsBuddy()
	{
		Store.setBuddy(getUser(), true);
		done();
	}

	public void removeAsBuddy()
	{
		Store.setBuddy(getUser(), false);
		done();
	}

	/** Stores the user's login and e-mail, or refuses a taken login, a malformed or taken e-mail. */
	public void submitUser()
	{
		final UserControllerObserver o = (UserControllerObserver) observer;
		switch(Store.submitUser(getUser()))
		{
		case Store.NAME_TAKEN:
			post(o, () -> o.onUsernameAlreadyTaken(this));
			break;
		case Store.EMAIL_INVALID:
			post(o, () -> o.onEmailInvalidFormat(this));
			break;
		case Store.EMAIL_TAKEN:
			post(o, () -> o.onEmailAlreadyTaken(this));
			break;
		default:
			done();
		}
	}
}
