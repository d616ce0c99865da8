// Stand-in for Minecraft: loads data/<mod>/recipe/*.json of the loaded mods and finds the recipe a grid matches.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, an unknown type or a bad file stops loading instead of being logged and
 * skipped, and NeoForge load conditions are not checked.
 */
public final class RecipeManager {
    private final List<CraftingRecipe> recipes = new ArrayList<>();

    public RecipeManager(ResourceManager resources, Iterable<String> namespaces) {
        for (String namespace : namespaces) {
            for (ResourceLocation file : resources.listResources(namespace, "recipe")) {
                try (var reader = new InputStreamReader(resources.open(file), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    RecipeSerializer<?> serializer = Registry.lookup(Registries.RECIPE_SERIALIZER)
                            .get(ResourceLocation.parse(json.get("type").getAsString()));
                    if (serializer == null) throw new IllegalStateException("Unknown recipe type in " + file);
                    if (serializer.fromJson(json) instanceof CraftingRecipe recipe) recipes.add(recipe);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public Optional<CraftingRecipe> getRecipeFor(CraftingInput input, Level level) {
        return recipes.stream().filter(r -> r.canCraftInDimensions(input.width(), input.height()) && r.matches(input, level)).findFirst();
    }
}
