/*
 * Stores the rules engine's settings (an external rules filename, an internal rules filename and a
 * rules version string) in one private SharedPreferences file. The typed setters and clear methods
 * all go through setString and clearString, and the typed getters read the store directly. When
 * built with a null context there is no store, and the typed getters then return null, or an empty
 * string for the version. Writes use commit, so each write finishes before the call returns, and a
 * failed write is only logged.
 */
package com.zalsavo.gojira.rulesengine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.content.SharedPreferences;

public class RulesSharedPrefrencesWrapper {
    private static final Logger LOG = LoggerFactory.getLogger(RulesSharedPrefrencesWrapper.class);
    private static final String RULES_VERSION = "rulesVersion";
    /**
     * Name of the preferences file; the other three constants are keys inside it.
     */
    private static final String RULES_ENGINE_PREFS = "RuleEnginePrefs";
    private static final String RULES_ENGINE_PREFS_EXTERNAL_FILENAME = "RuleEnginePrefsExternalFilename";
    private static final String RULES_ENGINE_PREFS_FILENAME = "RuleEnginePrefsFilename";
    private final SharedPreferences sharedPreferences;

    /**
     * A null context leaves the store null, which only the three typed getters check for.
     */
    public RulesSharedPrefrencesWrapper(Context context) {
        if (context != null) {
            this.sharedPreferences = context.getSharedPreferences(RULES_ENGINE_PREFS, Context.MODE_PRIVATE);
        } else {
            this.sharedPreferences = null;
        }
    }

    public void clearExternalRulesFilename() {
        clearString(RULES_ENGINE_PREFS_EXTERNAL_FILENAME);
    }

    public void clearInternalRulesFilename() {
        clearString(RULES_ENGINE_PREFS_FILENAME);
    }

    public void clearString(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove(key);

        // commit returns false when the write fails; the caller gets no signal beyond the log
        // line.
        if (!editor.commit()) {
            LOG.error("FAILED to remove value - key: {}", key);
        }
    }

    public String getExternalRulesFilename() {
        return (sharedPreferences != null) ? sharedPreferences.getString(RULES_ENGINE_PREFS_EXTERNAL_FILENAME, null) : null;
    }

    public String getInternalRulesFilename() {
        return (sharedPreferences != null) ? sharedPreferences.getString(RULES_ENGINE_PREFS_FILENAME, null) : null;
    }

    public String getRulesVersion() {
        // The version defaults to an empty string, unlike the filenames, so callers always get a
        // non-null value here.
        return (this.sharedPreferences != null) ? this.sharedPreferences.getString(RULES_VERSION, "") : "";
    }

    public String getString(String key) {
        // Returns null when the key has never been set or has been cleared.
        return sharedPreferences.getString(key, null);
    }

    public void setExternalRulesFilename(String rules) {
        setString(RULES_ENGINE_PREFS_EXTERNAL_FILENAME, rules);
    }

    public void setInternalRulesFilename(String rules) {
        setString(RULES_ENGINE_PREFS_FILENAME, rules);
    }

    public void setRulesVersion(String version) {
        setString(RULES_VERSION, version);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();

        editor.putString(key, value);

        // As in clearString, a failed commit is logged and not thrown.
        if (!editor.commit()) {
            LOG.error("FAILED to save string - key: {}", key);
        }
    }
}
