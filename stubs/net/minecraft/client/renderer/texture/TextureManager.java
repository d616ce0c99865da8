// Stand-in for Minecraft: the registered textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public void register(ResourceLocation id, DynamicTexture texture) { textures.put(id, texture); }

    public void release(ResourceLocation id) { textures.remove(id); }

    /**
     * Unregistered ids give null; Minecraft loads them from resources.
     */
    public DynamicTexture getTexture(ResourceLocation id) { return textures.get(id); }
}
