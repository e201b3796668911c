/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the parameters of
 * location watching.
 */
package com.zalsavo.faar.service.location.params;

import com.zalsavo.faar.service.location.control.BatteryConsumption;

public class LocationParams {
    private BatteryConsumption batteryConsumption;

    public BatteryConsumption getBatteryConsumption() {
        return batteryConsumption;
    }

    public void setBatteryConsumption(BatteryConsumption batteryConsumption) {
        this.batteryConsumption = batteryConsumption;
    }
}
