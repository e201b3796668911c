package com.qualcomm.geocluster;

/** Created once, when the Region class loads. */

final class RegionSetup
{
}
