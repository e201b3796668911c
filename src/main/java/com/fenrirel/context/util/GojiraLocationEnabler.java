/*
 * Implements LocationControl on top of a stored enablement flag and a LocationMonitor. setRunnable
 * writes the flag and then starts or stops the monitor, isRunnable reads the flag back, and init
 * starts the monitor when the flag is already on, so a stored choice is applied when init is
 * called. Permission and background queries return true unconditionally, and their setters do
 * nothing.
 */
package com.fenrirel.context.util;

import com.zalsavo.faar.service.location.LocationMonitor;
import com.zalsavo.faar.service.location.LocationMonitorState;
import com.zalsavo.faar.service.location.control.LocationControl;
import com.zalsavo.faar.service.util.EnablementSettings;

public class GojiraLocationEnabler implements LocationControl {
	private final EnablementSettings monitorSettings;
	private final LocationMonitor locationMonitor;

	public GojiraLocationEnabler(EnablementSettings monitorSettings, LocationMonitor locationMonitor) {
		this.monitorSettings = monitorSettings;
		this.locationMonitor = locationMonitor;
	}

	public void disableLocationMonitor() {
		monitorSettings.disableLocationMonitoring();
		// The flag is cleared before stopping, so isRunnable reports false even if stop throws.
		locationMonitor.stop();
	}

	public void enableLocationMonitor() {
		monitorSettings.enableLocationMonitoring();
		locationMonitor.start();
	}

	public LocationMonitorState getLocationMonitorState() {
		return locationMonitor.getState();
	}

	public void init() {
		if (isLocationMonitoringEnabled()) {
			enableLocationMonitor();
		}
	}

	public boolean isBackgroundEnabled() {
		return true;
	}

	public boolean isBackgroundLocationPermitted() {
		return true;
	}

	public boolean isLocationMonitoringEnabled() {
		return monitorSettings.isLocationMonitoringEnabled();
	}

	@Override
	public boolean isLocationPermitted() {
		return true;
	}

	@Override
	public boolean isRunnable() {
		// Reads the setting, not the monitor; isStarted gives the monitor's own state.
		return isLocationMonitoringEnabled();
	}

	public boolean isStarted() {
		return locationMonitor.isStarted();
	}

	public void setBackgroundEnabled(boolean backgroundEnabled) {
	}
	
	public void setPermissionState(boolean locationPermissionState, boolean backgroundPermissionState) {
	}

	@Override
	public void setRunnable(boolean runnable) {
		if (runnable) {
			enableLocationMonitor();
		} else {
			disableLocationMonitor();
		}
	}
}
