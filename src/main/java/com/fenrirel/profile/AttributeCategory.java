package com.fenrirel.profile;

/**
 * A category of a profile attribute and its probability.
 */
public class AttributeCategory {
	private String key;
	/**
	 * No range check; AttributeCategoryCalculator keeps it within 0 to 1 when its inputs are.
	 */
	private double probability;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public double getProbability() {
		return probability;
	}

	public void setProbability(double probability) {
		this.probability = probability;
	}
}
