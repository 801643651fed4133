package com.openfeint.api;

import java.util.Map;

/** Stand-in for the OpenFeint SDK (a sign-in and social service that no registry serves). */
public class Notification
{
	public interface Delegate
	{
		boolean canShowNotification(Notification notification);

		void displayNotification(Notification notification);

		void notificationWillShow(Notification notification);
	}

	public static Delegate delegate;

	private final String category;
	private final String type;
	private final String text;
	private final Map<String, Object> userData;

	public Notification(String category, String type, String text, Map<String, Object> userData)
	{
		this.category = category;
		this.type = type;
		this.text = text;
		this.userData = userData;
	}

	public static void setDelegate(Delegate notificationDelegate)
	{
		delegate = notificationDelegate;
	}

	public String getCategory()
	{
		return category;
	}

	public String getType()
	{
		return type;
	}

	public String getText()
	{
		return text;
	}

	public Map<String, Object> getUserData()
	{
		return userData;
	}
}
