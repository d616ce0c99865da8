// Stand-in for NeoForge: model layer registration and adding layers to the player renderers.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final EntityModelSet models;

        public RegisterLayerDefinitions(EntityModelSet models) {
            this.models = models;
        }

        public void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
            // The supplier runs at once here, while NeoForge stores it and builds the definition
            // later, when layers are baked.
            models.register(location, definition.get());
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final EntityModelSet models;
        private final Map<PlayerSkin.Model, PlayerRenderer> skins;

        public AddLayers(EntityModelSet models, Map<PlayerSkin.Model, PlayerRenderer> skins) {
            this.models = models;
            this.skins = skins;
        }

        public EntityModelSet getEntityModels() { return models; }

        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }

        public PlayerRenderer getSkin(PlayerSkin.Model skin) { return skins.get(skin); }
    }
}
