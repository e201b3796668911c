package com.qualcomm.geocluster;

/** A sample to group: where it was taken and its point on the clustering axis. */

public final class Sample
{
	/**
	 * Final fields holding the given objects without copying; ClusterPoint is immutable, so
	 * sharing it is harmless.
	 */
	private final GeoPoint location;
	private final ClusterPoint clusterPoint;

/** Constructs a sample.
@param location_ Where the sample was taken. 
@param clusterPoint_ Point of the sample on the clustering axis. */

	public Sample (GeoPoint location_, ClusterPoint clusterPoint_)
	{
		location = location_;
		clusterPoint = clusterPoint_;
	}

/** Returns where the sample was taken.
@return Location of the sample. */

	public final GeoPoint getLocation ()
	{
		return location;
	}

/** Returns the point of the sample on the clustering axis.
@return Cluster point. */

	public final ClusterPoint getClusterPoint ()
	{
		return clusterPoint;
	}
}
