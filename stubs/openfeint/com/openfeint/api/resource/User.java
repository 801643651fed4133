package com.openfeint.api.resource;

/** Stand-in for the OpenFeint SDK (a sign-in and social service that no registry serves). */
public class User
{
	public String name;
	private final String id;

	public User(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public String userID()
	{
		return id;
	}
}
