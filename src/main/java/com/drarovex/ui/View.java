/*
 * Places each view by a RectF frame: the frame's left and top become the absolute-layout x and y,
 * and its width and height the layout size. The two-argument constructor and _setFrame both store
 * the frame and rebuild the layout params from it. The attach and detach callbacks keep mInWindow
 * true only while the view is in a window.
 */
package com.drarovex.ui;

import android.content.Context;
import android.graphics.RectF;
import android.widget.AbsoluteLayout;

/**
 * Java side of a native view: mObject is the native object. Children are placed by their frames.
 */
public class View extends AbsoluteLayout
{
	protected int mObject;
	protected boolean mInWindow;
	private RectF mFrame;

	/**
	 * Sets no layout params, so the parent's defaults apply, and getFrame gives an empty rect
	 * until _setFrame is called.
	 */
	protected View(Context context, int object)
	{
		super(context);
		mObject = object;
		mFrame = new RectF();
	}

	/**
	 * The caller's RectF is kept by reference, so changing it later changes what getFrame returns
	 * but not the layout until _setFrame runs again.
	 */
	protected View(Context context, int object, RectF frame)
	{
		super(context);
		mObject = object;
		mFrame = frame;
		setLayoutParams(layoutParameters(frame));
	}

	public RectF getFrame()
	{
		return mFrame;
	}

	protected RectF boundsFromFrame(RectF frame)
	{
		return new RectF(0, 0, frame.width(), frame.height());
	}

	/**
	 * The int casts truncate, so a frame of (10.7, 0, 110.7, 50) gives x 10, y 0, width 100 and
	 * height 50.
	 */
	protected AbsoluteLayout.LayoutParams layoutParameters(RectF frame)
	{
		return new AbsoluteLayout.LayoutParams((int) frame.width(), (int) frame.height(), (int) frame.left, (int) frame.top);
	}

	protected void _setFrame(RectF frame)
	{
		mFrame = frame;
		setLayoutParams(layoutParameters(frame));
	}

	protected void __setBackgroundColor(int color)
	{
		setBackgroundColor(color);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mInWindow = true;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		mInWindow = false;
	}
}
