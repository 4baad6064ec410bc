/*
 * Loads a bundled JSON resource once, at class initialization, into a map from each key to its
 * English and Chinese text, then serves lookups that substitute `${name}` placeholders from a
 * caller-supplied map. Every public `get` overload funnels into `translate`, which checks that the
 * key exists, asks `getParams` for the placeholder names and replaces each one in turn. All state
 * is static and shared: the text map, the key array and its list view, the placeholder cache and
 * the default language.
 */
package com.dratevel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public final class I18n {
    private static String version = "5.19.1";
    private static Language defaultLanguage = Language.zh;
    private static HashMap<String, HashMap<Language, String>> data = new HashMap<>();

    /**
     * Replaced by the static initializer with an array sized to the JSON object's key count,
     * filled in `keySet` iteration order.
     */
    private static String[] keys = new String[9841];

    private static List<String> listKey;
    /**
     * Memoizes placeholder names per key and language, so the regex scan runs once per pair.
     */
    private static HashMap<String, HashMap<Language, String[]>> cacheParams = new HashMap<>();

    public enum Language {
        en,
        zh
    }

    static {
        // Reads the whole resource line by line and parses it as one JSON object whose values are
        // objects with "en" and "zh" entries.
        JSONParser parser = new JSONParser();
        try {
            ClassLoader classLoader = I18n.class.getClassLoader();
            InputStream in = classLoader.getResourceAsStream("qudTF9T93Npo67oiQCtUauAYgBQZDMMbiGITPEd0UWP1SvoWKc");
            if (in == null) {
                throw new RuntimeException("Get the resource file error");
            } else {
                StringBuilder resultStringBuilder = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = br.readLine()) != null) {
                    resultStringBuilder.append(line).append("\n");
                }
                String json = resultStringBuilder.toString();
                JSONObject obj = (JSONObject) parser.parse(json);
                if (obj == null) {
                    throw new RuntimeException("Parsing the JSON file error");
                } else {
                    keys = new String[obj.size()];
                    // A one-element array lets the lambda advance the index, since captured locals
                    // must be effectively final.
                    final int[] i = {0};
                    obj.keySet().forEach(keyStr -> {
                        String key = keyStr.toString();
                        keys[i[0]] = key;
                        JSONObject tmp = (JSONObject) obj.get(key);
                        if (tmp == null) {
                            throw new RuntimeException("Getting " + key + " resource was null!");
                        } else {
                            HashMap<Language, String> item = new HashMap<>();
                            item.put(Language.en, tmp.get(Language.en.toString()).toString());
                            item.put(Language.zh, tmp.get(Language.zh.toString()).toString());
                            data.put(key, item);
                            i[0]++;
                        }
                    });
                    // `Arrays.asList` gives a fixed-size list backed by `keys`, which `translate`
                    // uses for its existence check.
                    listKey = Arrays.asList(keys);
                }
            }
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown key throws NullKeyException; a known key returns whatever the map holds for that
     * language.
     */
    private static String getString(String key, Language language) throws Exception {
        HashMap<Language, String> tmp = data.get(key);
        if (tmp == null) {
            throw new NullKeyException("Getting " + key + " resource was null!");
        }
        return tmp.get(language);
    }

    /**
     * Collects distinct placeholder names in first-seen order; "${a} ${b} ${a}" yields [a, b]. A
     * type of "$" selects `${...}`, while any other type selects `@{...}`.
     */
    private static String[] getMatch(String key, Language language, String type) throws Exception {
        String str = getString(key, language);
        List<String> lists = new ArrayList<>();
        String regString = type.equals("$") ? "\\$\\{([A-Za-z0-9_]{1,600})\\}" : "\\@\\{([A-Za-z0-9_]{1,600})\\}";
        Pattern p = Pattern.compile(regString, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            if (!lists.contains(m.group(1))) {
                lists.add(m.group(1));
            }
        }
        return lists.toArray(new String[0]);
    }

    /**
     * Each placeholder needs a params entry, otherwise NullParamException is thrown.
     * `quoteReplacement` keeps "$" and "\" in values literal, so "Hi ${user}" with user=Ann gives
     * "Hi Ann".
     */
    private static String translate(String key, HashMap<String, String> params,
                                    Language language) throws Exception {
        if (!listKey.contains(key)) {
            throw new NullKeyException("That key " + key + " not exist!");
        }
        String[] variables = getParams(key, language);
        String str = getString(key, language);
        for (String variable : variables) {
            if (params != null && params.containsKey(variable)) {
                str = str.replaceAll("\\$\\{" + variable + "\\}", Matcher.quoteReplacement(params.get(variable)));
            } else {
                throw new NullParamException("No found params: " + variable);
            }
        }
        return str;
    }

    /**
     * Overloads without a language use the current default, which is zh until changed.
     */
    public static String get(String key) throws Exception {
        return translate(key, null, defaultLanguage);
    }

    public static String get(String key, Language language) throws Exception {
        return translate(key, null, language);
    }

    public static String get(String key, HashMap<String, String> params) throws Exception {
        return translate(key, params, defaultLanguage);
    }

    public static String get(String key, HashMap<String, String> params, Language language) throws Exception {
        return translate(key, params, language);
    }

    public static Language getDefaultLanguage() {
        return defaultLanguage;
    }

    public static String getVersion() {
        return version;
    }

    public static String[] getParams(String key, Language language) throws Exception {
        // `computeIfAbsent` creates the per-key map before `getMatch` runs, so an unknown key
        // still leaves an empty entry behind.
        HashMap<Language, String[]> cache = cacheParams.computeIfAbsent(key, k -> new HashMap<>());
        if (cache.get(language) == null) {
            String[] p = getMatch(key, language, "$");
            cache.put(language, p);
        }
        return cache.get(language);
    }

    public static void setDefaultLanguage(Language language) {
        defaultLanguage = language;
    }

    /**
     * Returns the backing array itself, which `listKey` also reads.
     */
    public static String[] getKeys() {
        return keys;
    }
}
