/*
 * Checks that the payload's JSON array text leaves out null arguments, and that an empty payload
 * gives "[]".
 */
package com.drarovex.objcproxy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CallbackPayloadTest
{
	@Test
	public void nullsAreSkippedAndAnEmptyPayloadIsAnEmptyArray()
	{
		assertEquals("[\"a\",2]", new CallbackPayload(null, "a", null, 2).toString());
		assertEquals("[]", new CallbackPayload().toString());
	}
}
