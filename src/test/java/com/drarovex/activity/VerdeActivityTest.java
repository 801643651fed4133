/*
 * Launches VerdeActivity with Robolectric's full create, start and resume setup, and checks that
 * onCreate registered it as the static current activity. It also checks the package name that
 * meta-data lookups use.
 */
package com.drarovex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerdeActivityTest
{
	@Test
	public void launchedActivityIsTheCurrentActivityOfTheApp()
	{
		VerdeActivity activity = Robolectric.buildActivity(VerdeActivity.class).setup().get();
		assertSame(activity, VerdeActivity.getActivity());
		assertEquals("com.drarovex.app", activity.getPackageName());
	}
}
