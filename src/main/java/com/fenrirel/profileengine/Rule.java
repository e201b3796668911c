package com.fenrirel.profileengine;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile rule: when its matcher matches, its actions change the profile.
 */
public class Rule {
	/**
	 * Null until set; Example skips rules whose matcher is not a ValueThresholdMatcher, null
	 * included.
	 */
	private Matcher matcher;
	private List<Action> actions = new ArrayList<Action>();

	public Matcher getMatcher() {
		return matcher;
	}

	public void setMatcher(Matcher matcher) {
		this.matcher = matcher;
	}

	public List<Action> getActions() {
		return actions;
	}

	public void setActions(List<Action> actions) {
		this.actions = actions;
	}
}
