// Stand-in for Minecraft's Language: the lang files' texts by key.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class Language {
  private static final Map<String, String> TEXTS = new HashMap<>();

  private Language() { }

  public static void load(String modid) {
    try (InputStream in = Language.class.getResourceAsStream("/assets/" + modid + "/lang/en_us.json")) {
      JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
          .forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** An unknown key reads as itself. */
  public static String get(String key) { return TEXTS.getOrDefault(key, key); }
}
