package com.openfeint.api;

import android.content.Context;

import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;

/** Stand-in for the OpenFeint SDK (a sign-in and social service that no registry serves). */
public interface OpenFeintDelegate
{
	void onDashboardAppear();

	void onDashboardDisappear();

	boolean showCustomApprovalFlow(Context context);

	void userLoggedIn(CurrentUser user);

	void userLoggedOut(User user);
}
