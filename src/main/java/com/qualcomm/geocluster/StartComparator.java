/*
 * Compares two clusters by the value of their first point, giving the start order the cluster list
 * binary-searches.
 */
package com.qualcomm.geocluster;

import java.util.Comparator;

/** Orders clusters by their first point. */

final class StartComparator implements Comparator
{
	@Override
	public final int compare (Object obj1, Object obj2)
	{
		Cluster cluster1 = (Cluster) obj1;
		Cluster cluster2 = (Cluster) obj2;
		return cluster1.firstPoint ().value () - cluster2.firstPoint ().value ();
	}
}
