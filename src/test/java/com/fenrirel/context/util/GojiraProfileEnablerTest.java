/*
 * Checks that GojiraProfileEnabler keeps the profile-generation flag in EnablementSettings and the
 * running state of ProfileGenerator in step. With fresh settings, init leaves the generator
 * stopped. setRunnable(true) sets the flag and starts it, setRunnable(false) stops it, and
 * userDeleted stops it and clears runnable.
 */
package com.fenrirel.context.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavo.faar.service.profile.ProfileGenerator;
import com.zalsavo.faar.service.util.EnablementSettings;

import org.junit.Test;

public class GojiraProfileEnablerTest {
	@Test
	public void settingAndGeneratorStayInStep() {
		EnablementSettings settings = new EnablementSettings();
		ProfileGenerator generator = new ProfileGenerator();
		GojiraProfileEnabler enabler = new GojiraProfileEnabler(settings, generator);

		enabler.init();
		assertFalse(generator.isGenerating());

		enabler.setRunnable(true);
		assertTrue(enabler.isRunnable());
		assertTrue(settings.isProfileGenerationEnabled());
		assertTrue(generator.isGenerating());

		enabler.setRunnable(false);
		assertFalse(enabler.isRunnable());
		assertFalse(generator.isGenerating());

		// init starts the generator here, though the last setRunnable call was false, so it
		// follows the stored flag.
		settings.enableProfileGeneration();
		enabler.init();
		assertTrue(generator.isGenerating());

		enabler.userDeleted();
		assertFalse(enabler.isRunnable());
		assertFalse(generator.isGenerating());
	}
}
