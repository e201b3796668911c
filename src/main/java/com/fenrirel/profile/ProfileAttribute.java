/*
 * Keeps categories in insertion order. getCategory returns the first with an equal key, or null if
 * none matches. getCategories returns the live list, so changes a caller makes to it change the
 * attribute.
 */
package com.fenrirel.profile;

import java.util.ArrayList;
import java.util.List;

/**
 * An attribute of a profile and its categories.
 */
public class ProfileAttribute {
	private String key;
	private final List<AttributeCategory> categories = new ArrayList<AttributeCategory>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void addCategory(AttributeCategory category) {
		categories.add(category);
	}

	public AttributeCategory getCategory(String key) {
		for (AttributeCategory category : categories) {
			if (category.getKey().equals(key)) {
				return category;
			}
		}
		return null;
	}

	public List<AttributeCategory> getCategories() {
		return categories;
	}
}
