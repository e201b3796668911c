/*
 * Traces ProfileCreator's arithmetic for combining category impacts within one attribute. It uses
 * one shared instance whose state builds up across the assertions, so their order matters.
 */
package com.zalsavo.gojira.rulesengine.calc;

import static org.junit.Assert.assertEquals;

import com.fenrirel.profileengine.CategoryImpact;

import java.util.List;

import org.junit.Test;

public class ProfileCreatorTest {
    private final ProfileCreator profile = new ProfileCreator();

    private static CategoryImpact impact(String categoryKey, double probability) {
        CategoryImpact impact = new CategoryImpact();
        impact.setCategoryKey(categoryKey);
        impact.setProbability(probability);
        return impact;
    }

    private double probability(String attributeKey, String categoryKey) {
        return profile.getAttribute(attributeKey).getCategory(categoryKey).getProbability();
    }

    @Test
    public void impactsCombineIntoCategoryProbabilities() {
        profile.addImpact("gender", impact("male", 0.6), List.of("male"));
        assertEquals(0.6, probability("gender", "male"), 1e-9);

        profile.addImpact("gender", impact("female", 0.5), List.of("female"));
        // Adding female at 0.5 with a list holding only female lowers male to 0.6 × (1 − 0.5) =
        // 0.3. Female starts from 1 − 0.6 = 0.4, giving 0.4 × 0.5 = 0.2.
        assertEquals(0.3, probability("gender", "male"), 1e-9);
        assertEquals(0.2, probability("gender", "female"), 1e-9);

        // A category made later starts from the negative impact so far: (1 - 0.6) x (1 - 0.5).
        profile.skipImpact("gender", impact("other", 0.9));
        // skipImpact creates the category at zero.
        assertEquals(0.0, probability("gender", "other"), 1e-9);
        profile.addImpact("gender", impact("other", 0.5), null);
        // From the base 0.4 × 0.5 = 0.2, an impact of 0.5 gives 0.2 × 0.5 = 0.1.
        assertEquals(0.1, probability("gender", "other"), 1e-9);

        // With a null skip list nothing is lowered.
        assertEquals(0.3, probability("gender", "male"), 1e-9);
        profile.addImpact("sports", impact("football", 0.6), null);
        profile.addImpact("sports", impact("tennis", 0.5), null);
        assertEquals(0.6, probability("sports", "football"), 1e-9);
        assertEquals(0.5, probability("sports", "tennis"), 1e-9);
        profile.addImpact("sports", impact("football", 0.5), null);
        // A second impact on the same category combines as 1 − (1 − 0.6) × (1 − 0.5) = 0.8.
        // Tennis, made after a null-list impact, kept its own 0.5.
        assertEquals(0.8, probability("sports", "football"), 1e-9);
    }
}
