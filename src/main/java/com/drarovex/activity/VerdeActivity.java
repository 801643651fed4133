package com.drarovex.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's launcher activity. The bridge classes reach it as the current activity through
 * getActivity().
 */
public class VerdeActivity extends Activity
{
	private static VerdeActivity sActivity;

	public static VerdeActivity getActivity()
	{
		return sActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate. Until the first onCreate, getActivity returns null, and
		// each new instance replaces the last.
		sActivity = this;
	}
}
