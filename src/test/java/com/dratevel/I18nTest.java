/*
 * Tests I18n against its bundled keys: the default and chosen languages, placeholder filling,
 * parameter and key listing, and the exceptions for unknown keys and unfilled placeholders. All
 * tests share the static default language, so any test that changes it restores Chinese
 * afterwards.
 */
package com.dratevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

public class I18nTest {
    /**
     * Builds a placeholder map from alternating names and values. An odd count leaves a name
     * without a value and throws ArrayIndexOutOfBoundsException.
     */
    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void getsTextInDefaultAndChosenLanguage() throws Exception {
        assertEquals("你好", I18n.get("hello"));
        assertEquals("Hello", I18n.get("hello", I18n.Language.en));
    }

    @Test
    public void getFillsEveryPlaceholder() throws Exception {
        assertEquals("User bob failed to log in 3 times",
                I18n.get("login_failed", params("user", "bob", "count", "3"), I18n.Language.en));
        // The echo text repeats one placeholder, so a single value fills both places.
        assertEquals("hi，hi！", I18n.get("echo", params("word", "hi")));
    }

    @Test
    public void setDefaultLanguageChangesGet() throws Exception {
        I18n.setDefaultLanguage(I18n.Language.en);
        try {
            assertEquals(I18n.Language.en, I18n.getDefaultLanguage());
            assertEquals("Hello", I18n.get("hello"));
        } finally {
            // Restores Chinese, which the other tests expect, even when an assertion fails.
            I18n.setDefaultLanguage(I18n.Language.zh);
        }
    }

    @Test
    public void getParamsListsEachNameOnce() throws Exception {
        // Names are expected in the order the text uses them, and a repeated name appears only
        // once.
        assertArrayEquals(new String[]{"user", "count"}, I18n.getParams("login_failed", I18n.Language.en));
        assertArrayEquals(new String[]{"word"}, I18n.getParams("echo", I18n.Language.zh));
    }

    @Test
    public void getKeysHoldsBundledKeys() {
        assertEquals(new HashSet<>(Arrays.asList("hello", "welcome", "login_failed", "echo")),
                new HashSet<>(Arrays.asList(I18n.getKeys())));
    }

    @Test
    public void unknownKeyThrowsNullKeyException() {
        assertThrows(NullKeyException.class, () -> I18n.get("no_such_key"));
    }

    @Test
    public void unfilledPlaceholderThrowsNullParamException() {
        assertThrows(NullParamException.class, () -> I18n.get("welcome"));
        // A map that lacks the needed name fails in the same way as no map.
        assertThrows(NullParamException.class, () -> I18n.get("welcome", params("other", "x")));
    }

    @Test
    public void valueWithDollarOrBackslashIsPutInAsIs() throws Exception {
        // Dollar signs and backslashes are special in regex replacement text, yet the value must
        // appear literally.
        assertEquals("Welcome, a$1\\b!", I18n.get("welcome", params("name", "a$1\\b"), I18n.Language.en));
    }
}
