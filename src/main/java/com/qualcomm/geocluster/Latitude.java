package com.qualcomm.geocluster;

/** A latitude in degrees. */

public final class Latitude
{
	/**
	 * Final and immutable: add and subtract return new objects. No range check, so values may
	 * leave -90 to 90.
	 */
	private final double degrees;

/** Constructs a latitude.
@param degrees_ Latitude in degrees. */

	public Latitude (double degrees_)
	{
		degrees = degrees_;
	}

/** Constructs a copy of a latitude.
@param other Latitude to copy. */

	public Latitude (Latitude other)
	{
		degrees = other.degrees;
	}

/** Returns the latitude in degrees.
@return Degrees. */

	public final double value ()
	{
		return degrees;
	}

/** Adds a latitude to this one.
@param other Latitude to add. 
@return The sum. */

	public final Latitude add (Latitude other)
	{
		// Not clamped: 80 plus 20 gives 100.
		return new Latitude (degrees + other.degrees);
	}

/** Subtracts a latitude from this one.
@param other Latitude to subtract. 
@return The difference. */

	public final Latitude subtract (Latitude other)
	{
		return new Latitude (degrees - other.degrees);
	}

/** Checks for this latitude lying north of another.
@param other Latitude to compare. 
@return True if this latitude is greater. */

	public final boolean isGreaterThan (Latitude other)
	{
		return degrees > other.degrees;
	}

/** Checks for this latitude lying south of another.
@param other Latitude to compare. 
@return True if this latitude is less. */

	public final boolean isLessThan (Latitude other)
	{
		return degrees < other.degrees;
	}

/** Checks for two latitudes being the same.
@param other Latitude to compare. 
@return True if they are equal. */

	public final boolean matches (Latitude other)
	{
		// Exact double equality: 0.1 plus 0.2 does not match 0.3, and NaN matches nothing.
		return degrees == other.degrees;
	}
}
