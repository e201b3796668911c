package com.qualcomm.geocluster;

/** A longitude in degrees. */

public final class Longitude
{
	/**
	 * Final and immutable: add and subtract return new objects. No range check or wrap, so values
	 * may leave -180 to 180.
	 */
	private final double degrees;

/** Constructs a longitude.
@param degrees_ Longitude in degrees. */

	public Longitude (double degrees_)
	{
		degrees = degrees_;
	}

/** Constructs a copy of a longitude.
@param other Longitude to copy. */

	public Longitude (Longitude other)
	{
		degrees = other.degrees;
	}

/** Returns the longitude in degrees.
@return Degrees. */

	public final double value ()
	{
		return degrees;
	}

/** Adds a longitude to this one.
@param other Longitude to add. 
@return The sum. */

	public final Longitude add (Longitude other)
	{
		// Does not wrap: 170 plus 20 gives 190, not -170.
		return new Longitude (degrees + other.degrees);
	}

/** Subtracts a longitude from this one.
@param other Longitude to subtract. 
@return The difference. */

	public final Longitude subtract (Longitude other)
	{
		return new Longitude (degrees - other.degrees);
	}

/** Checks for this longitude lying east of another.
@param other Longitude to compare. 
@return True if this longitude is greater. */

	public final boolean isGreaterThan (Longitude other)
	{
		return degrees > other.degrees;
	}

/** Checks for this longitude lying west of another.
@param other Longitude to compare. 
@return True if this longitude is less. */

	public final boolean isLessThan (Longitude other)
	{
		return degrees < other.degrees;
	}

/** Checks for two longitudes being the same.
@param other Longitude to compare. 
@return True if they are equal. */

	public final boolean matches (Longitude other)
	{
		// Exact double equality: 0.1 plus 0.2 does not match 0.3, and NaN matches nothing.
		return degrees == other.degrees;
	}
}
