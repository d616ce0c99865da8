// Stand-in for Minecraft: the en_us text of every loaded mod, read from its assets/<mod>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class Language {
    private static final Map<String, String> TEXT = new HashMap<>();

    public static void load() {
        TEXT.clear();
        for (String mod : ModList.get().ids()) {
            // Only en_us files on the classpath are read; Minecraft loads the chosen language from
            // resource packs, falling back to en_us.
            try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + mod + "/lang/en_us.json")) {
                if (in == null) continue;
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> TEXT.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String getOrDefault(String key) {
        return TEXT.getOrDefault(key, key);
    }

    public static boolean has(String key) {
        return TEXT.containsKey(key);
    }

    private Language() {}
}
