/*
 * Tests RulesSharedPrefrencesWrapper under Robolectric. The rules version and both rules filenames
 * written through one wrapper are read back through another wrapper on the same application.
 * Clearing the filenames leaves the version in place, and a wrapper given a null context answers
 * null filenames and an empty version.
 */
package com.zalsavo.gojira.rulesengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesSharedPrefrencesWrapperTest {
    @Test
    public void rulesSettingsAreStoredReadAndCleared() {
        RulesSharedPrefrencesWrapper prefs = new RulesSharedPrefrencesWrapper(RuntimeEnvironment.getApplication());
        prefs.setRulesVersion("7");
        prefs.setInternalRulesFilename("rules.txt");
        prefs.setExternalRulesFilename("/sdcard/rules.txt");

        // A second wrapper shows that the values outlive the instance that wrote them.
        RulesSharedPrefrencesWrapper reread = new RulesSharedPrefrencesWrapper(RuntimeEnvironment.getApplication());
        assertEquals("7", reread.getRulesVersion());
        assertEquals("rules.txt", reread.getInternalRulesFilename());
        assertEquals("/sdcard/rules.txt", reread.getExternalRulesFilename());

        reread.clearInternalRulesFilename();
        reread.clearExternalRulesFilename();
        // The filenames are cleared through reread but checked through prefs, so both wrappers see
        // one store.
        assertNull(prefs.getInternalRulesFilename());
        assertNull(prefs.getExternalRulesFilename());
        assertEquals("7", prefs.getRulesVersion());
    }

    @Test
    public void withoutAContextTheGettersGiveDefaults() {
        RulesSharedPrefrencesWrapper prefs = new RulesSharedPrefrencesWrapper(null);
        assertNull(prefs.getInternalRulesFilename());
        assertNull(prefs.getExternalRulesFilename());
        assertEquals("", prefs.getRulesVersion());
    }
}
