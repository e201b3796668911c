/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: how much battery
 * location watching may use.
 */
package com.zalsavo.faar.service.location.control;

public enum BatteryConsumption {
    ULTRA_LOW_BATTERY_CONSUMPTION, LOW_BATTERY_CONSUMPTION
}
