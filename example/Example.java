/*
 * Prints bundled texts through I18n in both languages, with and without a placeholder map, and
 * then prints the exception that an unknown key raises.
 */
import java.util.HashMap;

import com.dratevel.I18n;

public class Example {
    public static void main(String[] args) throws Exception {
        System.out.println(I18n.get("hello", I18n.Language.en));
        System.out.println(I18n.get("hello", I18n.Language.zh));
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "Ada");
        System.out.println(I18n.get("welcome", params, I18n.Language.en));
        // With no language argument, the default language is used.
        System.out.println(I18n.get("welcome", params));
        try {
            I18n.get("no_such_key");
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
