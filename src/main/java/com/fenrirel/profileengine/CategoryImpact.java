package com.fenrirel.profileengine;

/**
 * The probability that a rule gives one category of an attribute.
 */
public class CategoryImpact {
	private String categoryKey;
	/**
	 * Boxed, so null until set; unboxing it then throws NullPointerException.
	 */
	private Double probability;

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}

	public Double getProbability() {
		return probability;
	}

	public void setProbability(Double probability) {
		this.probability = probability;
	}
}
