/*
 * Holds up to four loosely typed values for a callback and turns them into a JSON array string
 * through toString. The shorter constructors fill the remaining slots with null, and the setters
 * let a payload be filled in after it is built.
 */
package com.drarovex.objcproxy;

import org.json.JSONArray;

public class CallbackPayload
{

	private Object item1;
	private Object item2;
	private Object item3;
	private Object item4;

	public CallbackPayload()
	{
		this(null, null, null, null);
	}
	public CallbackPayload(Object item1)
	{
		this(item1, null, null, null);
	}
	public CallbackPayload(Object item1, Object item2)
	{
		this(item1, item2, null, null);
	}
	public CallbackPayload(Object item1, Object item2, Object item3)
	{
		this(item1, item2, item3, null);
	}

	public CallbackPayload(Object item1, Object item2, Object item3, Object item4)
	{
		this.item1 = item1;
		this.item2 = item2;
		this.item3 = item3;
		this.item4 = item4;
	}
	
	public Object getItem1(){return item1;}
	public Object getItem2(){return item2;}
	public Object getItem3(){return item3;}
	public Object getItem4(){return item4;}
	public void setItem1(Object i) { item1 = i;	}
	public void setItem2(Object i) { item2 = i; }
	public void setItem3(Object i) { item3 = i; }
	public void setItem4(Object i) { item4 = i; }

	/**
	 * Null slots are skipped rather than written, so positions shift: item1 null, item2 "a", item3
	 * null and item4 5 give ["a",5].
	 */
	public String toString()
	{
		JSONArray payloadArray = new JSONArray();
		if (item1 != null)
		{
			payloadArray.put(item1);
		}
		if (item2 != null)
		{
			payloadArray.put(item2);
		}
		if (item3 != null)
		{
			payloadArray.put(item3);
		}
		if (item4 != null)
		{
			payloadArray.put(item4);
		}
		return payloadArray.toString();
	}
}
