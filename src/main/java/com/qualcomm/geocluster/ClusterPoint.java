package com.qualcomm.geocluster;

import java.util.Comparator;

/** A point on the clustering axis, such as a time. */

public final class ClusterPoint
{
/** Orders points from the highest value to the lowest. */

	public static final Comparator <ClusterPoint> ORDER = new Comparator <ClusterPoint> ()
	{
		@Override
		public int compare (ClusterPoint point1, ClusterPoint point2)
		{
			// Arguments are swapped for descending order: 5, 0, 3 sorts as 5, 3, 0.
			// Integer.compare avoids overflow from subtracting.
			return Integer.compare (point2.value, point1.value);
		}
	};

	/**
	 * No equals or hashCode, so two points of equal value are different keys in maps and sets.
	 */
	private final int value;

/** Constructs a point.
@param value_ Position on the clustering axis. */

	public ClusterPoint (int value_)
	{
		value = value_;
	}

/** Returns the position of the point.
@return Position on the clustering axis. */

	public final int value ()
	{
		return value;
	}

/** Checks for this point lying below another.
@param other Point to compare. 
@return True if this value is less. */

	public final boolean isLessThan (ClusterPoint other)
	{
		return value < other.value;
	}

/** Checks for this point lying above another.
@param other Point to compare. 
@return True if this value is greater. */

	public final boolean isGreaterThan (ClusterPoint other)
	{
		return value > other.value;
	}

/** Checks for this point lying at or below another.
@param other Point to compare. 
@return True if this value is less or equal. */

	public final boolean isAtMost (ClusterPoint other)
	{
		return value <= other.value;
	}

/** Checks for this point lying at or above another.
@param other Point to compare. 
@return True if this value is greater or equal. */

	public final boolean isAtLeast (ClusterPoint other)
	{
		return value >= other.value;
	}

	@Override
	public final String toString ()
	{
		// Only the number, so a list of points prints as [0, 1].
		return Integer.toString (value);
	}
}
