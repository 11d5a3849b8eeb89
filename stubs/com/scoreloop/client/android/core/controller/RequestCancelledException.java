/* Stand-in for the score-board service's RequestCancelledException, in-memory: a request given up before its answer. */
package com.scoreloop.client.android.core.controller;

public class RequestCancelledException extends Exception
{
}
