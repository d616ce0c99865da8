/*
 * Declares the mod's two special crafting serializers in the "parachutist" namespace. The holders
 * resolve only after REGISTER is attached to the mod event bus, and
 * FabricPatternRecipe.getSerializer reads PATTERN.
 */
package com.lorvivik.parachutist;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers the fabric-pattern and wingsuit-rig crafting serializers. */
public final class FabricRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> REGISTER =
        DeferredRegister.create(Registries.RECIPE_SERIALIZER, "parachutist");
    /**
     * The simple serializer builds each FabricPatternRecipe from its crafting book category alone.
     */
    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<FabricPatternRecipe>> PATTERN =
        REGISTER.register("fabric_pattern", () -> new SimpleCraftingRecipeSerializer<>(FabricPatternRecipe::new));
    /**
     * Same pattern for the wingsuit rig recipe, under the id "wingsuit_rig".
     */
    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<WingsuitRigRecipe>> RIG =
        REGISTER.register("wingsuit_rig", () -> new SimpleCraftingRecipeSerializer<>(WingsuitRigRecipe::new));
    private FabricRecipes() {}
}
