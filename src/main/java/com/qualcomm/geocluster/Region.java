package com.qualcomm.geocluster;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/** Modifies the region in consultation with the points which build within
it. */

public final class Region
{
	/**
	 * Each sample adds a box of this size on every side to the extent. merge copies these
	 * tolerances into an empty region.
	 */
	private Latitude latTolerance;
	private Longitude lonTolerance;
	/**
	 * The number of samples. It weights the running means in addSample and merge.
	 */
	int count = 0;
	/**
	 * Holds the running mean position of all samples, not a box.
	 */
	private GeoPoint bounds = null;
	/**
	 * The union of the boxes around all samples, each reaching one tolerance on every side of its
	 * sample.
	 */
	private BoundingBox extent = null;

	/**
	 * Kept sorted by WIDTH_ORDER. addCluster and removeCluster locate entries through findIndex.
	 */
	private LinkedList <Cluster> clusters;

	static
	{
		// Runs once, when the class is loaded. The instance is not kept.
		new RegionSetup ();
	}

/** Constructs a region with an initial geographic point.
@param point Initial geographic point. */

	public Region (GeoPoint point)
	{
		this ();
		addSample (point);
	}

/**
 * Constructs an empty region.
 */

	private Region ()
	{
		latTolerance = new Latitude (28);
		lonTolerance = new Longitude (28);
		clusters = new LinkedList <Cluster> ();
	}

/** Returns a count of the number of samples added to the region.
@return Number of samples added. */

	public final int getCount ()
	{
		return count;
	}

/** Removes a cluster from the region.
@param cluster Cluster to remove. */

	public final void removeCluster (Cluster cluster)
	{ 
		int position = findIndex (cluster);
		if (position >= 0)
		{
			clusters.remove (position);
		}
	}

/** Adds a sample to the region.
@param point Point to add to region. */

	public final void addSample (GeoPoint point)
	{
		// The first sample sets the mean to itself and the extent to its own box.
		if (count == 0)
		{
			/* First point. */
			
			count = 1;
			bounds = new GeoPoint (point);
			Latitude latSW = point.getLatitude ().subtract (latTolerance);
			Latitude latNE = point.getLatitude ().add (latTolerance);
			Longitude longSW = point.getLongitude ().subtract (lonTolerance);
			Longitude longNE = point.getLongitude ().add (lonTolerance);
			extent = new BoundingBox (latSW, latNE, longSW, longNE);
		}
		else
		{
			/* Additional point. */
			
			double 
				count_ = count,
				currentLat_ = bounds.getLatitude ().value (),
				currentLong_ = bounds.getLongitude ().value ();

			// Running mean. For example, a mean of 10 over 3 samples plus a new 14 gives (30 + 14)
			// / 4 = 11.
			double newLat = (currentLat_ * count_ + point.getLatitude ().value ()) / (count_ + 1.),
				newLong = currentLong_;
			// Longitudes more than 180 apart lie across the ±180 line, so negative values are
			// shifted by 360 before averaging. For example, 170 and -170 with a count of 1 give
			// (170 + 190) / 2 = 180.
			if (Math.abs (currentLong_ - point.getLongitude ().value ()) > 180.)
			{
				/* Need special averaging. */
				if (currentLong_ < 0.) currentLong_ += 360.;
				double newMeanLong = point.getLongitude ().value ();
				if (newMeanLong < 0.) newMeanLong += 360.;
				newLong = (currentLong_ * count_ + newMeanLong) / (count_ + 1.);
			}
			else
			{
				/* Simply compute new mean. */
				newLong = (currentLong_ * count_ + point.getLongitude ().value ()) / (count_ + 1.);
			}
			
			/* Store results. */
			
			bounds = new GeoPoint (newLat, newLong);
			count++;

			/* Update the corners of the bounding box. */
			
			Latitude latSW = extent.getSouthLatitude ();
			Latitude latNE = extent.getNorthLatitude ();
			Longitude longSW = extent.getWestLongitude ();
			Longitude longNE = extent.getEastLongitude ();
			// Each side of the extent moves out only when the new sample's box reaches past it.
			if (latSW.isGreaterThan (point.getLatitude ().subtract (latTolerance)))
			{
				latSW = point.getLatitude ().subtract (latTolerance);
			}
			
			if (latNE.isLessThan (point.getLatitude ().add (latTolerance)))
			{
				latNE = point.getLatitude ().add (latTolerance);
			}
			
			if (longSW.isGreaterThan (point.getLongitude ().subtract (lonTolerance)))
			{
				longSW = point.getLongitude ().subtract (lonTolerance);
			}
			
			if (longNE.isLessThan (point.getLongitude ().add (lonTolerance)))
			{
				longNE = point.getLongitude ().add (lonTolerance);
			}
			
			extent = new BoundingBox (latSW, latNE, longSW, longNE);
		}
	}

/** Merges one region with another.
@param region_ Region to merge with. */

	public final void merge (Region region_)
	{
		// An empty region takes over the other region's count, mean, extent and tolerances.
		if (count == 0)
		{
			/* Copy values from region. */
			count = region_.count;
			if (region_.bounds != null) bounds = new GeoPoint (region_.bounds);
			if (region_.extent != null) extent = new BoundingBox (region_.extent);
			latTolerance = new Latitude (region_.latTolerance);
			lonTolerance = new Longitude (region_.lonTolerance);
		}
		else
		{
			if (region_.bounds != null)
			{
				/* Compute new mean. */
				double
					count_ = count,
					count1_ = region_.count,
					currentLat_ = bounds.getLatitude ().value (),
					region1Lat_ = region_.bounds.getLatitude ().value (),
					currentLong_ = bounds.getLongitude ().value (),
					region1Long_ = region_.bounds.getLongitude ().value ();

				// Means weighted by sample count. For example, 10 over 2 samples and 16 over 1
				// give (20 + 16) / 3 = 12.
				double newLat = (currentLat_ * count_ + region1Lat_ * count1_) / (count_ + count1_),
					newLong = currentLong_;
				// Uses the same shift by 360 across the ±180 line as addSample, weighted by each
				// region's count.
				if (Math.abs (currentLong_ - region1Long_) > 180.)
				{
					/* Need special averaging. */
					if (currentLong_ < 0.) currentLong_ += 360.;
					double newMeanLong = region1Long_;
					if (newMeanLong < 0.) newMeanLong += 360.;
					newLong = (currentLong_ * count_ + newMeanLong * count1_) / (count_ + count1_);
				}
				else
				{
					/* Simply compute new mean. */
					newLong = (currentLong_ * count_ + region1Long_ * count1_) / (count_ + count1_);
				}
				/* Store results. */
				bounds = new GeoPoint (newLat, newLong);
			}
			
			/* Add to count. */
			count += region_.count;
			if (region_.extent != null)
			{
				/* Update the corners of the bounding box. */

				extent.extend (region_.extent);
			}
		}
		
		/* Add objects to current region. */
		Iterator <Cluster> iter = region_.clusters.iterator ();
		for (;;)
		{
			if (iter.hasNext ())
			{
				/* Add point to our list. */
				Cluster cluster = iter.next ();
				// The region reference is reset before insertion. The merged region still lists
				// these clusters until its caller clears them.
				cluster.setRegion (this);
				addCluster (cluster);
			}
			else break;
		}
	}

/** Returns the bounds of the region.
@return Bounds of the region. */

	public final GeoPoint getBounds ()
	{
		return bounds;
	}

/** Adds a cluster to the region.
@param cluster_ Cluster to add to region. */

	public final void addCluster (Cluster cluster_)
	{
		// A cluster already present is not added twice.
		int position = findIndex (cluster_);
		if (position < 0)
		{
			clusters.add (-position - 1, cluster_);
		}
	}

/** Tests to see if a sample is within the bounds of the region.
@param point_ Point to test. 
@return True if sample is within the region. */

	public final boolean containsSample (GeoPoint point_)
	{
		if (extent == null) return false;
		return extent.contains (point_);
	}

/** Checks to be sure two regions are the same.
@param region_ Region with which to compare. 
@return True if this region is the same as the given region. */

	public final boolean equalsRegion (Region region_)
	{
		// Compares references, not values. A region matches itself, and two separate regions match
		// only if they hold the same field objects.
		return count == region_.count
			&& bounds == region_.bounds
			&& extent == region_.extent
			&& latTolerance == region_.latTolerance
			&& lonTolerance == region_.lonTolerance;
	}

/** Returns the extent of the region.
@return Latitude and longitude extent of the region. */

	public final BoundingBox getExtent ()
	{
		return extent;
	}

/** Checks for two regions being different.
@param region_ Region to check against this region. 
@return True if regions are different. */

	public final boolean differsFrom (Region region_)
	{
		return !equalsRegion (region_);
	}

/** A list of the clusters in the region.
@return Cluster list. */

	public final LinkedList <Cluster> getClusters ()
	{
		return clusters;
	}

/** Finds the position of a cluster in the width-ordered cluster list.
@param clusterMatch Cluster to find. 
@return Position in cluster list, or a negative value if not found. */

	private int findIndex (Cluster clusterMatch)
	{
		// A binary search by width lands on some cluster of that width. Neighbours of equal width
		// are then walked until equals finds the cluster itself. A negative result encodes an
		// insertion point, as in Collections.binarySearch.
		int increment = 1;
		/* Start by doing a binary search for width. */
		int position = Collections.binarySearch (clusters, clusterMatch,
			Cluster.WIDTH_ORDER);
		if (position >= 0)
		{
			/* A cluster with the same width as the given cluster was found.
			Search around it until there is a mismatch, or until we run out of
			bins. */
			Cluster cluster = clusters.get (position);
			int direction = 0,
				incr = 1;
			while (!cluster.equals (clusterMatch) && Cluster.WIDTH_ORDER.compare (cluster,
			   clusterMatch) == 0)
			{
				switch (direction)
				{
					case -1:
						position--;
						break;
					// Probes alternate sides: from a hit at 5 it tries 6, 4, 7, 3 and so on. If 6
					// already differs in width, it goes to 4 and from then on moves only downward.
					case 0:
						/* Alternate on both sides of the match. */
						position += incr * increment;
						incr = -incr;
						++increment;
						if (position >= 0 && position < clusters.size ()
						   && Cluster.WIDTH_ORDER.compare (clusters.get (position),
						   clusterMatch) == 0)
						{
							break;
						}
						/* Widths differ on this side; continue on the other side only. */
						position += incr * increment;
						direction = incr;
						break;
					case 1:
						position++;
						break;
					default:
						break;
				}
				if (position < 0 || position >= clusters.size ()) break;
				cluster = clusters.get (position);
			}
			
			/* See if the search was successful. */
			if (!cluster.equals (clusterMatch))
			{
				if (position >= 0)
				{
					/* The given cluster was not found in this region.
					This value is a negative number whose positive magnitude
					must be decremented by one to get the cluster position. */
					if (position > clusters.size ()) position = clusters.size ();
					/* Searching downwards, the run of equal widths starts above the mismatch. */
					if (direction < 0) ++position;
					position = -position - 1;
				}
				
				/* Cluster not found by width. */
				else position = -1;
			}
		}
		return position;
	}
}
