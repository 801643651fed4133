package com.openfeint.api.ui;

/** Stand-in for the OpenFeint SDK (a sign-in and social service that no registry serves). */
public class Dashboard
{
	/** The page last asked for. */
	public static String page;

	public static void open()
	{
		page = "dashboard";
	}

	public static void openLeaderboards()
	{
		page = "leaderboards";
	}

	public static void openAchievements()
	{
		page = "achievements";
	}
}
