/*
 * Tests the national part of a phone number against the national-number regex of a metadata
 * description. Patterns are compiled through a per-instance cache, and the check accepts a full
 * match or, when asked, a prefix match.
 */
package io.michaelrocks.libphonenumber.android.p;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;
import io.michaelrocks.libphonenumber.android.internal.MatcherApi;
import io.michaelrocks.libphonenumber.android.internal.RegexCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexBasedMatcher implements MatcherApi {
    /**
     * Each matcher owns its own cache, created with a size argument of 100; patterns are fetched
     * through it rather than compiled inline.
     */
    private final RegexCache regexCache = new RegexCache(100);

    private RegexBasedMatcher() {
    }

    public static MatcherApi create() {
        return new RegexBasedMatcher();
    }

    // A full match always counts; a prefix-only match counts when allowPrefixMatch is set.
    private static boolean match(CharSequence str, Pattern pattern, boolean allowPrefixMatch) {
        Matcher matcher = pattern.matcher(str);
        // lookingAt anchors at the start but not the end, so failing it rules out both kinds of
        // match; matches() then tells a whole-string match from a prefix one. Example: pattern
        // \d{3} on "12345" passes lookingAt but fails matches, so the result equals
        // allowPrefixMatch.
        if (!matcher.lookingAt()) {
            return false;
        } else {
            return matcher.matches() ? true : allowPrefixMatch;
        }
    }

    @Override
    public boolean matchNationalNumber(CharSequence reg, PhoneNumberDesc numberDesc, boolean allowPrefixMatch) {
        String pattern = numberDesc.getNationalNumberPattern();
        // An empty pattern is rejected up front, since the empty regex would pass lookingAt on any
        // input and, with allowPrefixMatch set, return true.
        if (pattern.length() == 0) {
            return false;
        }
        Pattern compiledPattern = this.regexCache.getPatternForRegex(pattern);
        return match(reg, compiledPattern, allowPrefixMatch);
    }
}
