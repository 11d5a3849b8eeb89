/* Stand-in for the score-board service's UserControllerObserver, in-memory: the answers of UserController. */
package com.scoreloop.client.android.core.controller;

public interface UserControllerObserver extends RequestControllerObserver
{
	void onEmailAlreadyTaken(UserController aController);

	void onEmailInvalidFormat(UserController aController);

	void onUsernameAlreadyTaken(UserController aController);
}
