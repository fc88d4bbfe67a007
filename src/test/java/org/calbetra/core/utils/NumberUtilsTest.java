/*
 * Checks that NumberUtils.calc applies operator precedence and parentheses, and that a dangling
 * operator raises IllegalArgumentException.
 */
package org.calbetra.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

	@Test
	public void calcEvaluatesArithmeticText() {
		assertEquals(300000L, NumberUtils.calc("1000*60*5").longValue());
		assertEquals(7L, NumberUtils.calc("1 + 2 * 3").longValue());
		assertEquals(9L, NumberUtils.calc("(1+2)*3").longValue());
		// Here 10/4 gives 2.5, so division is not truncated to an integer.
		assertEquals(2.5d, NumberUtils.calc("10/4").doubleValue(), 0d);
	}

	@Test(expected = IllegalArgumentException.class)
	public void calcRefusesBrokenText() {
		NumberUtils.calc("1000*");
	}
}
