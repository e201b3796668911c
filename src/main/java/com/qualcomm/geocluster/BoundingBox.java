package com.qualcomm.geocluster;

/** A box between two latitudes and two longitudes. */

public final class BoundingBox
{
	/**
	 * Not final, because extend moves the sides; a box shared by reference changes for every
	 * holder.
	 */
	private Latitude south;
	private Latitude north;
	private Longitude west;
	private Longitude east;

/** Constructs a box from its sides.
@param south_ Southern latitude. 
@param north_ Northern latitude. 
@param west_ Western longitude. 
@param east_ Eastern longitude. */

	public BoundingBox (Latitude south_, Latitude north_, Longitude west_, Longitude east_)
	{
		south = south_;
		north = north_;
		west = west_;
		east = east_;
	}

/** Constructs a copy of a box.
@param other Box to copy. */

	public BoundingBox (BoundingBox other)
	{
		// Shares the side objects; Latitude and Longitude are immutable, so extend on one box
		// leaves the other alone.
		this (other.south, other.north, other.west, other.east);
	}

/** Returns the southern latitude.
@return Southern latitude. */

	public final Latitude getSouthLatitude ()
	{
		return south;
	}

/** Returns the northern latitude.
@return Northern latitude. */

	public final Latitude getNorthLatitude ()
	{
		return north;
	}

/** Returns the western longitude.
@return Western longitude. */

	public final Longitude getWestLongitude ()
	{
		return west;
	}

/** Returns the eastern longitude.
@return Eastern longitude. */

	public final Longitude getEastLongitude ()
	{
		return east;
	}

/** Checks for a point lying in the box, sides included.
@param point Point to check. 
@return True if the point is in the box. */

	public final boolean contains (GeoPoint point)
	{
		// Sides count as inside. No wrap at the 180th meridian: when west exceeds east, no point
		// matches.
		return !point.getLatitude ().isLessThan (south)
			&& !point.getLatitude ().isGreaterThan (north)
			&& !point.getLongitude ().isLessThan (west)
			&& !point.getLongitude ().isGreaterThan (east);
	}

/** Grows this box to cover another one as well.
@param other Box to cover. */

	public final void extend (BoundingBox other)
	{
		// Each side only moves outward, so a box never shrinks.
		if (other.south.isLessThan (south)) south = other.south;
		if (other.north.isGreaterThan (north)) north = other.north;
		if (other.west.isLessThan (west)) west = other.west;
		if (other.east.isGreaterThan (east)) east = other.east;
	}
}
