// Stand-in for Minecraft's Language: the English texts of the lang files loaded, by key.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() { }

    public static void load(String modid) {
        final String path = "/assets/" + modid + "/lang/en_us.json";
        try (Reader in = new InputStreamReader(Language.class.getResourceAsStream(path), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An unknown key reads as itself, as in the game. */
    public static String get(String key) { return TEXTS.getOrDefault(key, key); }
}
