package com.openfeint.api;

import android.content.Context;

import com.openfeint.api.resource.CurrentUser;

/** Stand-in for the OpenFeint SDK (a sign-in and social service that no registry serves). */
public class OpenFeint
{
	public static OpenFeintSettings settings;
	public static OpenFeintDelegate delegate;
	/** None unless a test's or the example's own call signs one in. */
	public static CurrentUser currentUser;

	public static void initialize(Context context, OpenFeintSettings openFeintSettings, OpenFeintDelegate openFeintDelegate)
	{
		settings = openFeintSettings;
		delegate = openFeintDelegate;
	}

	public static CurrentUser getCurrentUser()
	{
		return currentUser;
	}
}
