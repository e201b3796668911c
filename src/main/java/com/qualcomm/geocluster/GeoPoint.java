package com.qualcomm.geocluster;

/** A latitude and longitude pair. */

public final class GeoPoint
{
	/**
	 * Both fields stay null after the no-argument constructor. contains calls methods on both
	 * fields, so it needs them set.
	 */
	private Latitude latitude;
	private Longitude longitude;

/** Constructs an empty point. */

	public GeoPoint ()
	{
	}

/** Constructs a point with a latitude and a longitude.
@param latitude Latitude. 
@param longitude Longitude. */

	public GeoPoint (double latitude, double longitude)
	{
		this.latitude = new Latitude (latitude);
		this.longitude = new Longitude (longitude);
	}

/** Constructs a copy of a point.
@param other Point to copy. */

	public GeoPoint (GeoPoint other)
	{
		this.latitude = new Latitude (other.latitude);
		this.longitude = new Longitude (other.longitude);
	}

/** Returns the latitude of the point.
@return Latitude. */

	public final Latitude getLatitude ()
	{
		return latitude;
	}

/** Checks a given point against this one, coordinate by coordinate.
@param point Point to check. 
@return True if both coordinates match. */

	public final boolean contains (GeoPoint point)
	{
		// Tests for matching coordinates, not for area containment.
		return latitude.matches (point.latitude) && longitude.matches (point.longitude);
	}

/** Returns the longitude of the point.
@return Longitude. */

	public final Longitude getLongitude ()
	{
		return longitude;
	}
}
