/*
 * Checks that loading registers every item, the creative tab and the recipe and data types, and
 * that the server and client config files are written with the expected values. It also checks
 * that each item in the tab has a translated name, an item model and untranslated-key-free
 * tooltips, and that each listed texture exists.
 */
package com.lorvivik.parachutist;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/**
 * The static block builds a host once, so the mod is loaded and its configs written before either
 * test runs, whatever the order.
 */
class ModLoadTest {
    static { new TestHost(ItemStack.EMPTY); }

    @Test
    void registersEverythingAndMigratesTheOldConfig() throws Exception {
        Registry<Item> items = Registry.lookup(Registries.ITEM);
        // 37 items in the parachutist namespace, and the tab shows the same 37 with Red Bull last,
        // at index 36.
        assertEquals(37, items.keySet().stream().filter(id -> id.getNamespace().equals("parachutist")).count());
        // Ids under simpleparachute resolve to the very same item objects, both for the plain
        // parachute and a dyed one.
        assertSame(Parachutist.PARACHUTE.get(), items.get(ResourceLocation.fromNamespaceAndPath("simpleparachute", "parachute")));
        assertSame(Parachutist.DYED_PARACHUTES.get(net.minecraft.world.item.DyeColor.RED).get(),
                items.get(ResourceLocation.fromNamespaceAndPath("simpleparachute", "red_parachute")));
        var tab = Parachutist.TAB.get();
        assertEquals(37, tab.getDisplayItems().size());
        assertSame(Parachutist.RED_BULL.get(), tab.getDisplayItems().get(36).getItem());
        assertEquals("Parachutist", tab.getDisplayName().getString());
        assertNotNull(FabricRecipes.PATTERN.get());
        assertNotNull(FabricRecipes.RIG.get());
        assertNotNull(WingsuitRig.ATTACHED.get());

        // The server config on disk holds wingsuitMaxSpeed = 5.0, the value reads back as 5.0, and
        // deployment takes 32 ticks.
        assertTrue(Files.readString(TestHost.CONFIG.resolve("parachutist-server.toml")).contains("wingsuitMaxSpeed = 5.0"));
        assertEquals(5.0, ParachuteConfig.WINGSUIT_MAX_SPEED.get());
        assertEquals(32, ParachuteConfig.DEPLOYMENT_TICKS.get());
        assertTrue(Files.exists(TestHost.CONFIG.resolve("parachutist-client.toml")));
    }

    @Test
    void everyItemHasItsNameModelTextureAndTooltipText() {
        ClassLoader loader = getClass().getClassLoader();
        for (ItemStack stack : Parachutist.TAB.get().getDisplayItems()) {
            String path = Registry.lookup(Registries.ITEM).getKey(stack.getItem()).getPath();
            assertTrue(Language.has(stack.getItem().getDescriptionId()), path);
            assertNotNull(loader.getResource("assets/parachutist/models/item/" + path + ".json"), path);
            for (var line : stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL))
                assertFalse(line.getString().matches("[a-z]+\\.parachutist\\..*"), line.getString());
        }
        // Each listed texture must be on the classpath under assets/parachutist/textures as a png.
        for (String texture : new String[] {"entity/parachute", "entity/parachute_dyed", "entity/wingsuit", "models/armor/goggles_layer_1",
                "item/parachute", "item/wingsuit", "item/parachutist_goggles", "item/handheld_altimeter", "item/red_bull"})
            assertNotNull(loader.getResource("assets/parachutist/textures/" + texture + ".png"), texture);
    }
}
