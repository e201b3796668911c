package com.qualcomm.geocluster;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/** Maintains an ordered list of clusters. */

public final class ClusterList
{
	/**
	 * Sorted by START_ORDER, that is, by each cluster's first point value.
	 */
	private LinkedList <Cluster> clusters = new LinkedList <Cluster> ();

/** Merges a given cluster with any neighbors.
@param cluster Cluster to merge. */

	public final void mergeCluster (Cluster cluster)
	{
		// Joins the cluster with the neighbours on either side that belong to the same region. The
		// absorbed neighbours leave both this list and their region.
		int position;
		// START_ORDER matches any cluster with the same first value, so the identity check below
		// decides whether this is the same cluster.
		position = Collections.binarySearch (clusters, cluster, Cluster.START_ORDER);
		/* A cluster that an earlier merge took in is no longer listed: the search
		then finds the cluster that took it in. */
		if (position >= 0 && clusters.get (position) == cluster)
		{
			/* The cluster leaves its region's width order while it grows. */
			cluster.getRegion ().removeCluster (cluster);
			// Takes in the preceding cluster's points, then drops that cluster from both its
			// region and this list.
			if (position > 0)
			{
				Cluster clusterBefore = clusters.get (position - 1);
				if (clusterBefore.getRegion ().equalsRegion (cluster.getRegion ()))
				{
					Iterator <ClusterPoint> pointIter = clusterBefore.getPoints ().iterator ();
					for (;;)
					{
						if (pointIter.hasNext ()) cluster.addPoint (pointIter.next ());
						else break;
					}
					clusterBefore.getRegion ().removeCluster (clusterBefore);
					clusters.remove (position - 1);
					/* The cluster moved down by one. */
					--position;
				}
			}
			// Position is again this cluster's index here, so position + 1 is its successor.
			if (position < clusters.size () - 1)
			{
				Cluster clusterAfter = clusters.get (position + 1);
				if (clusterAfter.getRegion ().equalsRegion (cluster.getRegion ()))
				{
					Iterator <ClusterPoint> pointIter = clusterAfter.getPoints ().iterator ();
					for (;;)
					{
						if (pointIter.hasNext ()) cluster.addPoint (pointIter.next ());
						else break;
					}
					clusterAfter.getRegion ().removeCluster (clusterAfter);
					clusters.remove (position + 1);
				}
			}
			// Added back only after growing, so the region places it by its new width.
			cluster.getRegion ().addCluster (cluster);
		}
	}

/** Adds a point to a region.
@param point Point to be added. 
@param region Region to which to add the point. */

	public final void addPoint (ClusterPoint point, Region region)
	{
		// Wraps the point in a one-point cluster. The cluster is either inserted, used to split
		// the preceding cluster, or folded into it.
		int position;
		Cluster cluster = new Cluster (point, region);
		position = Collections.binarySearch (clusters, cluster, Cluster.START_ORDER);
		// If a cluster already starts at this value, nothing happens and the point is dropped.
		if (position < 0)
		{
			position = -position - 1;
			if (position > 0)
			{
				Cluster clusterBefore = clusters.get (position - 1);
				// When the preceding cluster overlaps and has the same region, nothing is added,
				// since that cluster already covers the point.
				if (clusterBefore.overlaps (cluster))
				{
					/* The preceding bin overlaps with this point. */
					if (clusterBefore.getRegion ().differsFrom (cluster.getRegion ()))
					{
						/* The preceding bin is from a different region. */
						Cluster [] splitClusters = clusterBefore.split (cluster);
						// Removing the preceding cluster shifts the later entries down. The
						// decrement makes position its old index, where the pieces go in order:
						// left part, new cluster, right part.
						clusters.remove (clusterBefore);
						--position;
						clusterBefore.getRegion ().removeCluster (clusterBefore);
						if (splitClusters [0] != null)
						{
							clusters.add (position, splitClusters [0]);
							++position;
							splitClusters [0].getRegion ().addCluster (splitClusters [0]);
						}
						clusters.add (position, cluster);
						++position;
						cluster.getRegion ().addCluster (cluster);
						if (splitClusters [1] != null)
						{
							clusters.add (position, splitClusters [1]);
							splitClusters [1].getRegion ().addCluster (splitClusters [1]);
						}
					}
				}
				else
				{
					/* The new point does not overlap with the preceding bin.
					Try to merge the new point into the preceding bin if the
					regions match. */
					if (clusterBefore.getRegion ().equalsRegion (cluster.getRegion ()))
					{
						/* Regions are the same. */
						/* The preceding bin leaves its region's width order while it grows. */
						clusterBefore.getRegion ().removeCluster (clusterBefore);
						// The one-point cluster is never listed. Only its point joins the
						// preceding cluster, which is re-added to its region because its width
						// changed.
						Iterator <ClusterPoint> pointIter = cluster.getPoints ().iterator ();
						for (;;)
						{
							if (pointIter.hasNext ()) clusterBefore.addPoint (pointIter.next ());
							else break;
						}
						clusterBefore.getRegion ().addCluster (clusterBefore);
					}
					else
					{
						/* Regions are different.  Add new point. */
						clusters.add (position, cluster);
						cluster.getRegion ().addCluster (cluster);
					}
				}
			}
			else
			{
				/* There is no preceding bin.  Add new point. */
				clusters.add (position, cluster);
				cluster.getRegion ().addCluster (cluster);
			}
		}
	}
}
