/*
 * Tests RegionBuilder, which groups located samples into regions ordered by sample count. Each
 * region has a mean position (getBounds), an extent reaching 28 degrees around every sample, and
 * clusters of the samples' points. The cases cover far-apart samples, merging, input order and
 * averaging longitudes across the 180th meridian.
 */
package com.qualcomm.geocluster;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RegionBuilderTest
{
/** Groups samples given as (latitude, longitude, point). */

	private static RegionBuilder build (double [] [] samples)
	{
		// Each row becomes one Sample of GeoPoint(latitude, longitude) and a ClusterPoint numbered
		// by the third value, cast to int. All samples go to one addPoints call in row order, so
		// row order is the input order the cases test.
		List <Sample> input = new ArrayList <Sample> ();
		for (double [] sample : samples)
		{
			input.add (new Sample (new GeoPoint (sample [0], sample [1]), new ClusterPoint ((int) sample [2])));
		}
		RegionBuilder builder = new RegionBuilder ();
		builder.addPoints (input.iterator ());
		return builder;
	}

	private static String clusters (Region region)
	{
		// Joins each cluster's point list with no separator, e.g. "[1, 0][6, 5, 4]". An assertion
		// on the result therefore checks both the order of the clusters and the order of points
		// inside each one.
		StringBuilder text = new StringBuilder ();
		for (Cluster cluster : region.getClusters ())
		{
			text.append (cluster.getPoints ());
		}
		return text.toString ();
	}

	@Test
	public void samplesFarApartMakeTwoRegionsWithTheirClusters ()
	{
		RegionBuilder builder = build (new double [] [] {
			{0, 0, 0}, {1, 1, 1}, {60, 60, 2}, {61, 61, 3}, {0, 0, 4}, {1, 1, 5}, {2, 2, 6}});
		assertEquals (2, builder.regionCount ());
		Region first = builder.getRegion (0);
		assertEquals (5, first.getCount ());
		// Mean latitude of the five samples: (0 + 1 + 0 + 1 + 2) / 5 = 0.8.
		assertEquals (0.8, first.getBounds ().getLatitude ().value (), 1e-9);
		// The south edge is 0 − 28 = −28 and the east edge is 2 + 28 = 30, taken from the least
		// latitude and the greatest longitude.
		assertEquals (-28.0, first.getExtent ().getSouthLatitude ().value (), 0);
		assertEquals (30.0, first.getExtent ().getEastLongitude ().value (), 0);
		assertEquals ("[1, 0][6, 5, 4]", clusters (first));
		Region second = builder.getRegion (1);
		assertEquals (2, second.getCount ());
		// Mean longitude of 60 and 61.
		assertEquals (60.5, second.getBounds ().getLongitude ().value (), 1e-9);
		assertEquals ("[3, 2]", clusters (second));
	}

	@Test
	public void mergedRegionsHoldEachPointOnce ()
	{
		// The sample at 22 lies in both regions, which merge.
		Region merged = build (new double [] [] {
			{0, 0, 0}, {0, 0, 1}, {45, 0, 2}, {0, 0, 3}, {45, 0, 4}, {22, 0, 5}, {22, 0, 6}, {22, 0, 7}}).getRegion (0);
		assertEquals (8, merged.getCount ());
		assertEquals ("[7, 6, 5, 4, 3, 2, 1, 0]", clusters (merged));

		// Points out of order.
		merged = build (new double [] [] {{0, 0, 4}, {45, 0, 2}, {45, 0, 1}, {45, 0, 0}, {22, 0, 3}}).getRegion (0);
		assertEquals ("[4][3, 2, 1, 0]", clusters (merged));

		// Three regions, two of whose clusters have equal widths.
		RegionBuilder builder = build (new double [] [] {{0, 0, 0}, {40, 0, 1}, {60, 0, 2}, {0, 0, 3}, {60, 0, 4}, {20, 0, 5}});
		assertEquals (1, builder.regionCount ());
		assertEquals ("[5, 4, 3, 2, 1, 0]", clusters (builder.getRegion (0)));
	}

	@Test
	public void regionsRestOnCountExtentAndMean ()
	{
		// Largest count first.
		RegionBuilder builder = build (new double [] [] {{0, 0, 0}, {60, 0, 1}, {60, 0, 2}, {-60, 0, 3}, {60, 0, 4}});
		assertEquals (3, builder.getRegion (0).getCount ());
		assertEquals (1, builder.getRegion (1).getCount ());
		assertEquals (1, builder.getRegion (2).getCount ());

		// Each sample grows the extent by the tolerance around it.
		Region region = new Region (new GeoPoint (10, 20));
		region.addSample (new GeoPoint (15, 10));
		BoundingBox extent = region.getExtent ();
		assertEquals (-18.0, extent.getSouthLatitude ().value (), 0);
		assertEquals (43.0, extent.getNorthLatitude ().value (), 0);
		assertEquals (-18.0, extent.getWestLongitude ().value (), 0);
		assertEquals (48.0, extent.getEastLongitude ().value (), 0);

		// The mean longitude of samples either side of the 180th meridian lies on it.
		Region pacific = new Region (new GeoPoint (0, 179));
		pacific.addSample (new GeoPoint (0, -179));
		assertEquals (180.0, pacific.getBounds ().getLongitude ().value (), 1e-9);
		Region other = new Region (new GeoPoint (0, -178));
		other.merge (pacific);
		assertEquals (3, other.getCount ());
		// Longitudes are not wrapped back into range here: −179 and −178 count as 181 and 182, so
		// (179 + 181 + 182) / 3 = 180.667, which is 181 − 1/3.
		assertEquals (181.0 - 1.0 / 3, other.getBounds ().getLongitude ().value (), 1e-9);
	}
}
