/*
 * Shows rows driven by native code in an Android ListView hosted inside this view. reloadData
 * takes a row count and asks native code for every row height up front. The inner adapter reads
 * that count and those heights whenever the ListView asks, and builds or recycles a TableViewCell
 * for each position. Scrolls and item clicks are forwarded to native code with mObject, and frame
 * and background changes are copied onto the ListView.
 */
package com.drarovex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

class TableView extends View implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	private int mCount;
	private float[] cellHeights;
	private ListView mListView;

	private void init()
	{
		// The first adapter reports mCount 0, so no cell is built while cellHeights is still null.
		mListView = new ListView(getContext());
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setHorizontalFadingEdgeEnabled(false);
		mListView.setCacheColorHint(Color.BLACK);

		// A transparent divider of zero height makes the rows sit flush against each other.
		mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mListView.setDividerHeight(0);

		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

		addView(mListView, new AbsoluteLayout.LayoutParams(layoutParameters(boundsFromFrame(getFrame()))));
		mListView.setAdapter(new TableViewAdapter(this));
	}

	protected void _setClipChildren(boolean clip)
	{
	}

	/**
	 * The superclass frame is updated first, then the list is given layout params built from the
	 * new frame's bounds.
	 */
	protected void _setFrame(RectF frame)
	{
		super._setFrame(frame);
		mListView.setLayoutParams(layoutParameters(boundsFromFrame(frame)));
	}

	protected TableView(Context context, int object)
	{
		super(context, object);
		init();
	}
	protected TableView(Context context, int object, RectF frame)
	{
		super(context, object, frame);
		init();
	}

	public static TableView create(Context context, int object)
	{
		return new TableView(context, object);
	}
	public static TableView create(Context context, int object, RectF frame)
	{
		return new TableView(context, object, frame);
	}

	public void reloadData(int aCount)
	{
		mCount = aCount;
		// Heights are fetched once per row here; for example, aCount 3 makes three cellHeight
		// calls that fill indices 0 to 2. getView later reads this cache, so heights change only
		// on the next reloadData.
		cellHeights = new float[aCount];
		for(int i = 0; i < aCount; i++)
		{
			cellHeights[i] = cellHeight(mObject, i);
		}
		// While the view is detached the new data is only stored; onAttachedToWindow installs a
		// fresh adapter that picks it up.
		if(mInWindow)
		{
			mListView.setAdapter(new TableViewAdapter(this));
		}
	}

	/**
	 * Calls made while detached are dropped, not queued.
	 */
	public void scrollToRow(int rowIndex, boolean animate)
	{
		/* TODO:  Handle animate. */
		if(mInWindow)
		{
			mListView.smoothScrollToPosition(rowIndex);
		}
	}

	protected void __setBackgroundColor(int color)
	{
		super.__setBackgroundColor(color);
		mListView.setBackgroundColor(color);
		// Matches the cache hint to the new background, replacing the black hint set in init.
		mListView.setCacheColorHint(color);
	}

	private class TableViewAdapter extends BaseAdapter
	{
		private TableView mOwner;

		public TableViewAdapter(TableView owner)
		{
			super();
			mOwner = owner;
		}

		@Override
		public int getCount()
		{
			return mOwner.mCount;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public int getViewTypeCount()
		{
			return 1;
		}

		@Override
		public int getItemViewType(int position)
		{
			return 0;
		}

		@Override
		public android.view.View getView(int position, android.view.View convertView, ViewGroup parent)
		{
			// The cast holds because getViewTypeCount is 1 and this adapter returns only
			// TableViewCell instances, so any recycled view is one of them.
			TableViewCell cell = (TableViewCell) convertView;
			if(cell == null)
			{
				cell = new TableViewCell(mOwner.getContext(), position, mOwner.mObject, mOwner.cellHeights[position]);
			}
			else
			{
				cell.prepareForReuse(position, mOwner.cellHeights[position]);
			}
			// loadView runs for new and reused cells alike, so every cell loads content for its
			// current position.
			cell.loadView();
			return cell;
		}

	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Forwards to the native overload of the same name, passing mObject.
		onScroll(mObject, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mListView.setAdapter(new TableViewAdapter(this));
	}

	private native void cellClicked(int object, int index);

	private native float cellHeight(int object, int index);

	private native void onScroll(int object, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id)
	{
		cellClicked(mObject, position);
	}

}
