/*
 * Acts as the mod's entry point and declares deferred registers for items, armor materials and
 * creative tabs. It registers the plain parachute, goggles, altimeter, red bull and wingsuit, plus
 * one parachute and one wingsuit for each DyeColor. The creative tab lists these items in a fixed
 * order. The constructor attaches all registers to the mod bus and hooks up payload registration
 * and common setup. It then moves an old config file, registers the server config and registers
 * the game-bus event classes. Parachute ids under the old "simpleparachute" namespace are aliased
 * so they resolve to this mod's ids.
 */
package com.lorvivik.parachutist;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(Parachutist.ID)
public final class Parachutist {
    public static final String ID = "parachutist";
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, ID);
    private static final DeferredRegister<ArmorMaterial> MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, ID);
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ID);

    /**
     * The material has an empty defense map, enchantability 0, toughness 0 and knockback
     * resistance 0, and it has no repair ingredient. Its single layer texture is
     * parachutist:goggles.
     */
    private static final DeferredHolder<ArmorMaterial, ArmorMaterial> GOGGLES_MATERIAL = MATERIALS.register("goggles",
            () -> new ArmorMaterial(Map.of(), 0, SoundEvents.ARMOR_EQUIP_LEATHER,
                    () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(
                    ResourceLocation.fromNamespaceAndPath(ID, "goggles"))), 0.0f, 0.0f));

    public static final DeferredHolder<Item, ParachuteItem> PARACHUTE = ITEMS.register("parachute",
            () -> new ParachuteItem(new Item.Properties().stacksTo(1)));
    /**
     * This map is filled in the static block below. Because it is keyed by DyeColor, iterating it
     * follows enum order.
     */
    public static final Map<DyeColor, DeferredHolder<Item, ParachuteItem>> DYED_PARACHUTES =
            new EnumMap<>(DyeColor.class);
    public static final DeferredHolder<Item, GogglesItem> GOGGLES = ITEMS.register(
            "parachutist_goggles", () -> new GogglesItem(GOGGLES_MATERIAL, new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, HandheldAltimeterItem> ALTIMETER = ITEMS.register(
            "handheld_altimeter", () -> new HandheldAltimeterItem(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, RedBullItem> RED_BULL = ITEMS.register("red_bull",
            () -> new RedBullItem(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, WingsuitItem> WINGSUIT = ITEMS.register("wingsuit",
            () -> new WingsuitItem(new Item.Properties().durability(864), null));
    public static final Map<DyeColor, DeferredHolder<Item, WingsuitItem>> DYED_WINGSUITS =
            new EnumMap<>(DyeColor.class);

    static {
        // The static block comes after both EnumMap fields because static initialisers run in
        // textual order, and the maps must exist before put is called.
        legacyItemAlias("parachute");
        // Each colour registers two items. For example, RED yields red_wingsuit and red_parachute.
        // Only the parachute ids get a legacy alias.
        for (DyeColor color : DyeColor.values()) {
            DYED_WINGSUITS.put(color, ITEMS.register(color.getName() + "_wingsuit",
                    () -> new WingsuitItem(new Item.Properties().durability(864), color)));
            DYED_PARACHUTES.put(color, ITEMS.register(color.getName() + "_parachute",
                    () -> new ParachuteItem(new Item.Properties().stacksTo(1), color)));
            legacyItemAlias(color.getName() + "_parachute");
        }
    }
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("parachutes",
                    () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.parachutist"))
                            .icon(() -> PARACHUTE.get().getDefaultInstance())
                            .displayItems((parameters, output) -> {
                                // The tab shows the plain parachute first, then the dyed
                                // parachutes in DyeColor order, then the same pattern for
                                // wingsuits, and finally the other three items.
                                output.accept(PARACHUTE.get());
                                for (DyeColor color : DyeColor.values()) {
                                    output.accept(DYED_PARACHUTES.get(color).get());
                                }
                                output.accept(WINGSUIT.get());
                                for (DyeColor color : DyeColor.values()) {
                                    output.accept(DYED_WINGSUITS.get(color).get());
                                }
                                output.accept(GOGGLES.get());
                                output.accept(ALTIMETER.get());
                                output.accept(RED_BULL.get());
                            })
                            .build());

    public Parachutist(IEventBus modBus, ModContainer container) {
        // Each register must be attached to the mod bus before registry events fire, or its
        // entries never get created. The goggles item reads GOGGLES_MATERIAL, so MATERIALS must be
        // attached as well.
        MATERIALS.register(modBus);
        ITEMS.register(modBus);
        FabricRecipes.REGISTER.register(modBus);
        WingsuitRig.COMPONENTS.register(modBus);
        TABS.register(modBus);
        modBus.addListener(ParachuteNetwork::register);
        modBus.addListener(this::commonSetup);
        // This runs before the server config is registered, so a migrated file is already in place
        // under the new name.
        migrateGlobalConfig();
        container.registerConfig(ModConfig.Type.SERVER, ParachuteConfig.SPEC);
        NeoForge.EVENT_BUS.register(ParachuteEvents.class);
        NeoForge.EVENT_BUS.register(WingsuitRigRepairEvents.class);
    }

    private static void legacyItemAlias(String path) {
        // This maps simpleparachute:<path> to parachutist:<path>. For example,
        // simpleparachute:red_parachute resolves to parachutist:red_parachute.
        ITEMS.addAlias(ResourceLocation.fromNamespaceAndPath("simpleparachute", path),
                ResourceLocation.fromNamespaceAndPath(ID, path));
    }

    private static void migrateGlobalConfig() {
        Path oldConfig = FMLPaths.CONFIGDIR.get().resolve("simpleparachute-server.toml");
        Path newConfig = FMLPaths.CONFIGDIR.get().resolve(ID + "-server.toml");
        // The copy happens only when the old file is a regular file and the new one is absent, so
        // an existing new config is never overwritten. The old file is left in place.
        if (Files.isRegularFile(oldConfig) && !Files.exists(newConfig)) {
            try {
                Files.copy(oldConfig, newConfig);
            } catch (IOException exception) {
                // A failed copy is logged instead of rethrown, so mod loading carries on and uses
                // the default settings.
                LogUtils.getLogger().warn("Could not migrate Parachutist settings", exception);
            }
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Curios hooks are registered only when that mod is present. enqueueWork defers the
        // registration to the main thread after parallel setup.
        if (ModList.get().isLoaded("curios"))
            event.enqueueWork(CuriosCompat::register);
    }
}
