package com.fenrirel.context.util;

import com.zalsavo.faar.service.util.TimeSource;

/**
 * Sliding-window sum of usage over the last bucketCount minutes. Bucket 0 is the current minute
 * and higher indices are older.
 */
public class RateCalculator {
	private int lastMinute;
	private double[] buckets;
	private int bucketCount;
	private final TimeSource timeSource;

	/**
	 * Creates a RateCalculator.
	 * @param buckets The number of minutes to keep. The buckets are roughly
	 *            minutes, so this will be the window size in minutes.
	 * @param timeSource A source of time.
	 */
	public RateCalculator(int buckets, TimeSource timeSource) {
		this.bucketCount = buckets;
		this.timeSource = timeSource;
		this.buckets = new double[buckets];
	}

	/**
	 * Moves the buckets along to the current time. Zeroes out any skipped
	 * buckets.
	 */
	private void rollBuckets() {
		// lastMinute starts at 0, so the first roll sees a shift larger than any window and clears
		// every bucket.
		long now = timeSource.currentTimeMillis() / 1000;
		int thisMinute = (int) (now / 60);
		int shift = thisMinute - lastMinute;

		if (shift < 0) {
			// Clock went backwards. Reset.
			for (int i = 0; i < bucketCount; i++) {
				buckets[i] = 0;
			}
		} else if (shift != 0) {
			// Shift data up.
			for (int i = bucketCount - 1; i >= shift; i--) {
				buckets[i] = buckets[i - shift];
			}

			// Clear zeroed buckets.
			int lowestCleared = Math.min(shift - 1, bucketCount - 1);
			for (int i = lowestCleared; i >= 0; i--) {
				buckets[i] = 0.0;
			}
		}

		lastMinute = thisMinute;
	}

	/**
	 * Adds a usage to the current bucket.
	 * @param usage the usage to add.
	 */
	public synchronized void addUsage(double usage) {
		rollBuckets();
		buckets[0] += usage;
	}	

	/**
	 * @return the total usage across all buckets.
	 */ 
	public synchronized double getRate() {
		rollBuckets();

		// Add buckets to get total.
		double totalRate = 0;
		for (int i = 0; i < bucketCount; i++) {
			totalRate += buckets[i]; 
		}

		return totalRate;
	}
}
