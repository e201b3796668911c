package com.qualcomm.geocluster;

import java.util.Iterator;
import java.util.Vector;

/** Groups sample points into regions and clusters. */

public final class RegionBuilder
{
	/**
	 * Holds regions in the order they were found while adding. At the end of addPoints they are
	 * reordered by sample count.
	 */
	private Vector <Region> regions;
	private ClusterList clusterList;
	
/** Constructs a region builder.  Regions are stored in a sorted
vector. */

	public RegionBuilder ()
	{
		regions = new Vector <Region> ();
		clusterList = new ClusterList ();
	}

/** Obtains the number of regions stored in the object.
@return Number of regions. */

	public final int regionCount ()
	{
		return regions.size ();
	}

/** Obtains a region from the vector with a given index.
@param index_ Index of region to select. 
@return Region selected. */

	public final Region getRegion (int index_)
	{
		return regions.elementAt (index_);
	}

/** Adds sample points to the region vector.
@param samples Input iterator for points. */

	public final void addPoints (Iterator <Sample> samples)
	{
		for (;;)
		{
			/* Construct a new point. */
			if (samples.hasNext ())
			{
				/* Get the next sample. */
				Sample sample = samples.next ();

				/* Check to see if this is a member of an existing region. */
				int regionIndex = regions.size ();
				
				// Step through all regions
				int index = 0;
				// The first region whose extent contains the sample takes it. Every later region
				// that also contains it is merged into that first region and removed.
				while (index != regions.size ())
				{
					Region r = regions.elementAt (index);

					if (r.containsSample (sample.getLocation ()))
					{
						// regionIndex equals regions.size() only while no containing region has
						// been found.
						if (regionIndex == regions.size ())
						{
							/* Add sample to existing region. */
							regions.elementAt (index).addSample (sample.getLocation ());
							regionIndex = index;
						}
						else
						{
							/* Merge two regions. */
							regions.elementAt (regionIndex).merge (r);
							
							// then remove r because it has been merged into
							// the first matching region
							
							Iterator <Cluster> iter = r.getClusters ().iterator ();
							for (;;)
							{
								if (iter.hasNext ())
								{
									// The merged clusters now point at the surviving region, so
									// neighbours from the two regions can join in the cluster
									// list.
									clusterList.mergeCluster (iter.next ());
								}
								
								else break;
							}
							
							// Cleared so that the removed region no longer lists clusters now
							// owned by the surviving region.
							r.getClusters ().clear ();
							regions.remove (r);
							// Removal shifts the next region into this index, so index is not
							// advanced.
							continue;
						}
					}
					index++;
				}

				/* Check to see if we did not find a reasonable region for the point. */
				if (regionIndex == regions.size ())
				{
					// Appending puts the new region at the old size, which is exactly regionIndex.
					regions.add (new Region (sample.getLocation ()));
				}
				clusterList.addPoint (sample.getClusterPoint (), regions.elementAt (regionIndex));
			}
			else break;
		}
		
		/* Create new, ordered region vector. */
		Vector <Region> orderedRegions = new Vector <Region> ();
		for (;;)
		{
			if (regions.size () > 0)
			{
				/* Add region to ordered vector. */
				int numRegions = orderedRegions.size ();
				int index = 0;
				// Inserts each region before the first one with a smaller count, so equal counts
				// keep their order. For example, counts 5, 3, 5 end as 5, 5, 3.
				while (index < numRegions)
				{
					Region region = orderedRegions.elementAt (index);
					if (region.getCount () < regions.elementAt (0).getCount ())
					{
						break;
					}
					++index;
				}
				orderedRegions.add (index, regions.elementAt (0));
				regions.remove (0);
			}
			else break;
		}
		
		/* Regions are now ordered by sample count, largest first. */
		regions = orderedRegions;
	}
}
