package com.drarovex.objcproxy;

import com.drarovex.utils.ThreadUtils;

/**
 * Java side of a native object: selectors are sent to it, with their arguments as JSON array
 * text, through the proxy class's own native performSelector.
 */
public abstract class AbstractObjCProxy
{
	protected long mObject;

	public AbstractObjCProxy(long object)
	{
		mObject = object;
	}

	public abstract String performSelector(long objptr, String selName, String argsJSONString, boolean onUiThread);

	/**
	 * Runs on the calling thread and waits for the answer. onUiThread is always false here.
	 */
	public String performSelector(String selName, CallbackPayload payload)
	{
		return performSelector(mObject, selName, payload.toString(), false);
	}

	public boolean performBooleanSelector(String selName)
	{
		return performBooleanSelector(selName, new CallbackPayload());
	}

	public boolean performBooleanSelector(String selName, CallbackPayload payload)
	{
		// Only the exact text "true" counts. A null answer or any other text gives false.
		return "true".equals(performSelector(selName, payload));
	}

	public void performAsyncSelector(String selName)
	{
		performAsyncSelector(selName, new CallbackPayload(), false);
	}

	/**
	 * Returns at once, so the caller gets no answer. Tasks run one at a time, in the order they
	 * were sent.
	 */
	public void performAsyncSelector(final String selName, final CallbackPayload payload, final boolean onUiThread)
	{
		ThreadUtils.runOnGlThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The payload is turned into text when the task runs, not when it is queued, so
				// changes made before then are sent.
				performSelector(mObject, selName, payload.toString(), onUiThread);
			}
		});
	}
}
