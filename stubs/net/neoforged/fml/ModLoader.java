// Stand-in for NeoForge's mod loader, as a client with its integrated server runs it: applies the mods' mixin configs,
// constructs each @Mod class with the mod bus and its container, then fires registration, payload, setup and client
// registration events in order.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.Mixins;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Runs every step on one thread through one bus shared by all mods, and fires client and common
 * events in one pass, while NeoForge gives each mod its own bus.
 */
public final class ModLoader {
    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final Map<PlayerSkin.Model, PlayerRenderer> PLAYER_RENDERERS = new EnumMap<>(PlayerSkin.Model.class);
    private static final EntityModelSet MODELS = new EntityModelSet();
    private static RecipeManager recipes;
    private static boolean loaded;

    /** Loads the given mod classes; otherMods are ids of further installed mods that have no entry class here. */
    public static synchronized void load(List<String> otherMods, Class<?>... mods) {
        if (loaded) throw new IllegalStateException("Mods are loaded once per game");
        loaded = true;
        ModList.get().add("minecraft");
        for (Class<?> mod : mods) ModList.get().add(mod.getAnnotation(Mod.class).value());
        otherMods.forEach(ModList.get()::add);
        Language.load();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    Matcher matcher = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) Mixins.load(matcher.group(1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        IEventBus modBus = BusBuilder.builder().build();
        // The dist in @Mod is ignored, so each given class is built, where NeoForge skips those
        // not meant for the running side.
        for (Class<?> mod : mods) construct(mod, modBus, new ModContainer(mod.getAnnotation(Mod.class).value()));
        // Only these five registries get a RegisterEvent, while NeoForge fires one for each
        // registry.
        for (var registry : List.of(Registries.DATA_COMPONENT_TYPE, Registries.ARMOR_MATERIAL, Registries.ITEM,
                Registries.RECIPE_SERIALIZER, Registries.CREATIVE_MODE_TAB)) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();

        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterColorHandlersEvent.Item(Minecraft.getInstance().getItemColors()));
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(MODELS));
        PLAYER_RENDERERS.put(PlayerSkin.Model.WIDE, new PlayerRenderer(false));
        PLAYER_RENDERERS.put(PlayerSkin.Model.SLIM, new PlayerRenderer(true));
        modBus.post(new EntityRenderersEvent.AddLayers(MODELS, PLAYER_RENDERERS));
        modBus.post(new RegisterClientReloadListenersEvent());
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        recipes = new RecipeManager(ResourceManager.CLASSPATH, ModList.get().ids());
    }

    private static void construct(Class<?> mod, IEventBus bus, ModContainer container) {
        try {
            for (var constructor : mod.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // Parameters are matched by count and assumed to be bus then container, while
                // NeoForge matches each one by its type.
                if (types.length == 2) { constructor.newInstance(bus, container); return; }
                if (types.length == 1) { constructor.newInstance(bus); return; }
            }
            mod.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + mod.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    public static PlayerRenderer playerRenderer(PlayerSkin.Model skin) { return PLAYER_RENDERERS.get(skin); }

    public static EntityModelSet models() { return MODELS; }

    public static RecipeManager recipes() { return recipes; }

    private ModLoader() {}
}
