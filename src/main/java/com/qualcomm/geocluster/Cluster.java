package com.qualcomm.geocluster;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

/** Modifies the cluster in consultation with the region to which it
belongs. */

public final class Cluster
{
	/**
	 * Keeps ClusterList's list sorted by each cluster's first point value.
	 */
	public static final Comparator <Cluster> START_ORDER = new StartComparator ();
	/**
	 * Keeps each Region's cluster list sorted by width.
	 */
	public static final Comparator <Cluster> WIDTH_ORDER = new WidthComparator ();

	private Region region;
	/**
	 * Sorted by ClusterPoint.ORDER with no duplicates, because addPoint is the only path that
	 * inserts. firstPoint and lastPoint depend on this order.
	 */
	private LinkedList <ClusterPoint> points;

/** Constructs a cluster with an initial point.
@param point Initial point for cluster. 
@param region_ Region to which the cluster belongs. */

	public Cluster (ClusterPoint point, Region region_)
	{
		// Public clusters always start with one point, so firstPoint and lastPoint have something
		// to return. The empty constructor is used only by split, which fills the new clusters.
		this (region_);
		addPoint (point);
	}

/** Constructs an empty cluster.
@param region_ Reference to region to which the cluster belongs. */

	private Cluster (Region region_)
	{
		/* Construct an empty list. */
		points = new LinkedList <ClusterPoint> ();

		/* Save reference to region. */
		region = region_;
	}

/** Returns the first point of the cluster.
@return First point of the cluster. */

	public final ClusterPoint firstPoint ()
	{
		// LinkedList.getFirst throws NoSuchElementException when the list is empty.
		return points.getFirst ();
	}

/** Adds a point to the cluster.
@param point_ Point to add to the cluster. */

	public final void addPoint (ClusterPoint point_)
	{
		// A non-negative result means an equal point is already present, and it is not added
		// again. Otherwise the insertion index is -pos - 1: for example, -3 inserts at index 2.
		int pos = Collections.binarySearch (points, point_, ClusterPoint.ORDER);
		if (pos < 0)
		{
			/* Need to add a point. */
			points.add (-pos - 1, point_);
		}
	}

/** Sets the region to which the cluster belongs.
@param region_ Region to which the cluster belongs. */

	public final void setRegion (Region region_)
	{
		region = region_;
	}

/** Splits a cluster in two.
@param cluster_ Cluster on which to split. 
@return Array of two clusters.  Either one or both could be null. */

	public final Cluster [] split (Cluster cluster_)
	{
		/* First we check to see if a portion of the bin is at left. */
		Cluster [] splitClusters = new Cluster [2];
		// A half is built only when the given cluster extends past this cluster's end on that
		// side. The built half takes this cluster's region. The other half stays null.
		if (cluster_.firstPoint ().isLessThan (firstPoint ()))
		{
			/* Collect the points ahead of the given cluster's first point. */
			splitClusters [0] = new Cluster (region);
			Iterator <ClusterPoint> iter = points.iterator ();
			for (;;)
			{
				if (iter.hasNext ())
				{
					ClusterPoint point = iter.next ();
					if (point.isGreaterThan (cluster_.firstPoint ()))
					{
						splitClusters [0].addPoint (point);
					}
				}
				else break;
			}
		}
		else splitClusters [0] = null;
		
		/* Next we check to see if a portion of the bin is at right. */
		if (cluster_.lastPoint ().isGreaterThan (lastPoint ()))
		{
			/* Collect the points past the given cluster's last point. */
			splitClusters [1] = new Cluster (region);
			Iterator <ClusterPoint> iter = points.iterator ();
			for (;;)
			{
				if (iter.hasNext ())
				{
					ClusterPoint point = iter.next ();
					if (point.isLessThan (cluster_.lastPoint ()))
					{
						splitClusters [1].addPoint (point);
					}
				}
				else break;
			}
		}
		else splitClusters [1] = null;
		
		return splitClusters;
	}

/** Returns the last point of the cluster.
@return Last point of the cluster. */

	public final ClusterPoint lastPoint ()
	{
		return points.getLast ();
	}

/** Checks for overlap between a given cluster and the current cluster.
@param cluster_ Cluster to be compared. 
@return True if clusters overlap. */

	public final boolean overlaps (Cluster cluster_)
	{
		LinkedList <ClusterPoint> cpoints = cluster_.points;
		ClusterPoint cfirst = cpoints.getFirst ();
		ClusterPoint clast = cpoints.getLast ();
		ClusterPoint point1, point2;
		point1 = points.getFirst ();
		point2 = points.getLast ();
		// True when one end of the given cluster is at most this cluster's first point and one end
		// is at least its last point. For a one-point cluster, both tests apply to that single
		// point.
		return (cfirst.isAtMost (point1) || clast.isAtMost (point1))
			&& (cfirst.isAtLeast (point2) || clast.isAtLeast (point2));
	}

/** Computes the width of the cluster.
@return Width of cluster. */

	public final int width ()
	{
		// Uses int arithmetic on the end values. For example, a first value of 40 and a last value
		// of 10 give 30.
		return firstPoint ().value () - lastPoint ().value ();
	}

/** Returns the region to which the cluster belongs.
@return Region of cluster. */

	public final Region getRegion ()
	{
		return region;
	}

/** Returns a list of the points in the bin.
@return List of points. */

	public final LinkedList <ClusterPoint> getPoints ()
	{
		// Returns the live list. Callers that change it bypass the sort order that addPoint keeps.
		return points;
	}

/** Checks for two clusters being the same.
@param object Object to compare to the current cluster. 
@return True if this cluster is the same as the given cluster. */

	@Override
	public final boolean equals (Object object)
	{
		if (object instanceof Cluster)
		{
			Cluster cluster = (Cluster) object;
			// Compares the region and the point list by reference, not by content. Two clusters
			// holding equal points in separate lists are not equal.
			return this == cluster || region == cluster.region
				&& points == cluster.points;
		}
		return false;
	}
}
