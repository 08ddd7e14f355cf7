// Stand-in for Minecraft's Language: the English texts of the lang files loaded, by key.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() { }

    public static void load(String modid) throws IOException {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + modid + "/lang/en_us.json")) {
            JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** An unknown key reads as itself, as in the game. */
    public static String get(String key) { return TEXTS.getOrDefault(key, key); }
}
