/*
 * Implements ProfileControl by pairing a stored profile-generation flag with a ProfileGenerator:
 * setRunnable writes the flag and then starts or stops generation, isRunnable reads the flag, and
 * init starts generation when the flag is already set. As a UserDeletionListener it also turns
 * generation off and clears the profile when the user is deleted. Profiling is reported as allowed
 * unconditionally, and setPermissionState does nothing.
 */
package com.fenrirel.context.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zalsavo.faar.service.profile.ProfileGenerator;
import com.zalsavo.faar.service.profile.control.ProfileControl;
import com.zalsavo.faar.service.user.UserDeletionListener;
import com.zalsavo.faar.service.util.EnablementSettings;

public class GojiraProfileEnabler implements ProfileControl, UserDeletionListener {
	private static final Logger LOG = LoggerFactory.getLogger(GojiraProfileEnabler.class);
	
	private final EnablementSettings profileSettings;
	private final ProfileGenerator profileGenerator;

	public GojiraProfileEnabler(EnablementSettings profileSettings, ProfileGenerator profileGenerator) {
		this.profileSettings = profileSettings;
		this.profileGenerator = profileGenerator;
	}

	public void disableProfileGenration() {
		// The flag is written first and the generator changed second, the same order as when
		// enabling.
		profileSettings.disableProfileGeneration();
		profileGenerator.stopGeneration();
	}

	public void enableProfileGenration() {
		profileSettings.enableProfileGeneration();
		profileGenerator.startGeneration();
	}

	/**
	 * Only starts generation; a cleared flag leaves the generator as it is rather than stopping
	 * it.
	 */
	public void init() {
		if (isProfileGenerationEnabled()) {
			enableProfileGenration();
		}
	}

	public boolean isProfileGenerationEnabled() {
		return profileSettings.isProfileGenerationEnabled();
	}

	@Override
	public boolean isProfilingAllowed() {
		return true;
	}

	public boolean isRunnable() {
		return isProfileGenerationEnabled();
	}

	public void setPermissionState(boolean permissionEnabled) {
	}

	public void setRunnable(boolean runnable) {
		if (runnable) {
			enableProfileGenration();
		} else {
			disableProfileGenration();
		}
	}

	@Override
	public void userDeleted() {
		// On user deletion generation is disabled and stopped, and the profile cleared.
		profileSettings.disableProfileGeneration();
		profileGenerator.stopGeneration();
		profileGenerator.clearProfile();	
	}
}
