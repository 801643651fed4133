package com.drarovex.ui;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;

/**
 * A TableView row, as high as native code made it. Native code fills it for its table and
 * position.
 */
class TableViewCell extends AbsoluteLayout
{
	private int mObject;
	private int mPosition;

	public TableViewCell(Context context, int position, int object, float height)
	{
		super(context);
		mObject = object;
		prepareForReuse(position, height);
	}

	public void prepareForReuse(int position, float height)
	{
		// Drops the views native code added for the old position. loadView fills the row again.
		removeAllViews();
		mPosition = position;
		// The height is cut to whole pixels, so 60.7 gives 60.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) height));
	}

	public void loadView()
	{
		loadView(mObject, mPosition);
	}

	private native void loadView(int object, int position);
}
