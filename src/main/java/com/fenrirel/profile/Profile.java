/*
 * Keeps attributes in insertion order. getAttribute scans them and returns the first with an equal
 * key, or null if none matches, so an attribute with a duplicate key added later is never found.
 */
package com.fenrirel.profile;

import java.util.ArrayList;
import java.util.List;

/**
 * A probabilistic profile: attributes, each with the probability of its categories.
 */
public class Profile {
	private final List<ProfileAttribute> attributes = new ArrayList<ProfileAttribute>();

	public void addAttribute(ProfileAttribute attribute) {
		attributes.add(attribute);
	}

	public ProfileAttribute getAttribute(String key) {
		for (ProfileAttribute attribute : attributes) {
			if (attribute.getKey().equals(key)) {
				return attribute;
			}
		}
		return null;
	}

	public List<ProfileAttribute> getAttributes() {
		return attributes;
	}
}
