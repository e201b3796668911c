package com.fenrirel.context.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RateCalculatorTest {
	/**
	 * 60_000 ms is one minute, so the clock starts at minute 1000.
	 */
	private long now = 1000 * 60_000L;

	@Test
	public void rateIsTheUsageWithinTheWindow() {
		// A three-minute window read from an injected clock, so the test moves time by hand.
		RateCalculator rate = new RateCalculator(3, () -> now);
		rate.addUsage(2);
		rate.addUsage(3);
		assertEquals(5, rate.getRate(), 0);

		now += 60_000;
		rate.addUsage(1);
		assertEquals(6, rate.getRate(), 0);

		// Three minutes on, the first minute has left the window.
		now += 2 * 60_000;
		assertEquals(1, rate.getRate(), 0);
		now += 60_000;
		assertEquals(0, rate.getRate(), 0);

		// A clock that goes back clears the window.
		rate.addUsage(4);
		now -= 60_000;
		assertEquals(0, rate.getRate(), 0);
	}
}
