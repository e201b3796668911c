package com.fenrirel.profileengine;

import java.util.ArrayList;
import java.util.List;

/**
 * The impacts that a rule has on the categories of one profile attribute.
 */
public class Action {
	private String attributeKey;
	/**
	 * Starts empty, so an action without modifications adds no impact.
	 */
	private List<CategoryImpact> modifications = new ArrayList<CategoryImpact>();

	public String getAttributeKey() {
		return attributeKey;
	}

	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public List<CategoryImpact> getModifications() {
		return modifications;
	}

	/**
	 * Keeps the given list itself, without copying.
	 */
	public void setModifications(List<CategoryImpact> modifications) {
		this.modifications = modifications;
	}
}
