/*
 * Compares two clusters by width, first point value minus last point value, ordering each region's
 * cluster list.
 */
package com.qualcomm.geocluster;

import java.util.Comparator;

/** Orders clusters by width. */

final class WidthComparator implements Comparator
{
	@Override
	public final int compare (Object obj1, Object obj2)
	{
		Cluster cluster1 = (Cluster) obj1;
		Cluster cluster2 = (Cluster) obj2;
		return cluster1.width () - cluster2.width ();
	}
}
