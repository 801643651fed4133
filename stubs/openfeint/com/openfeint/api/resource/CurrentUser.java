package com.openfeint.api.resource;

/** Stand-in for the OpenFeint SDK (a sign-in and social service that no registry serves). */
public class CurrentUser extends User
{
	public CurrentUser(String id, String name)
	{
		super(id, name);
	}
}
