/*
 * Turns a stack's dye pattern into a registered texture for the parachute or the wingsuit. get
 * reads the template image and tints pixels with the colours the pattern gives for cells of its
 * 16x16 mask; for parachutes it also assembles the seven canopy cell tiles that CanopyMesh
 * samples. Each result is registered as a dynamic texture and cached under the item kind plus the
 * encoded pattern. Past 128 entries the least recently accessed one is released, and clear
 * releases them all.
 */
package com.lorvivik.parachutist.client;

import com.lorvivik.parachutist.DyePattern;
import com.lorvivik.parachutist.FabricData;
import com.lorvivik.parachutist.ParachuteItem;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Runtime colour application of the dye pattern to the parachute and wingsuit
 * textures.  An unpainted, uncoloured parachute keeps its original template;
 * otherwise the pattern tints the canopy area of the parachute template, and the
 * bright pixels of the wingsuit template.  Results are cached, least recently
 * used first out.
 */
public final class FabricTextures {
    /**
     * The map is in access order: each get moves its key to the end, so iteration starts at the
     * least recently used key.
     */
    private static final Map<String, ResourceLocation> CACHE =
            new LinkedHashMap<>(64, 0.75f, true);
    /**
     * Never reset, so runtime paths stay distinct even after clear.
     */
    private static int serial;

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("parachutist", path);
    }

    public static ResourceLocation get(final ItemStack stack, final boolean parachute) {
        // The cast runs only for parachutes, because && short-circuits; wingsuits are never
        // original.
        boolean original = parachute && !FabricData.painted(stack)
                && ((ParachuteItem) stack.getItem()).color() == null;
        DyePattern pattern = FabricData.pattern(stack);
        String key = (parachute ? "p" : "w") + (original ? "original" : pattern.encode());
        ResourceLocation cached = CACHE.get(key);
        if (cached != null) return cached;

        ResourceLocation template = id("textures/entity/"
                + (parachute ? (original ? "parachute" : "parachute_dyed") : "wingsuit") + ".png");
        try (InputStream stream = Minecraft.getInstance().getResourceManager().open(template);
             NativeImage source = NativeImage.read(stream)) {
            // A 256x256 image leaves room for the cell tiles at rows 128 and 160.
            NativeImage out = new NativeImage(parachute ? 256 : 128, parachute ? 256 : 128, true);
            for (int y = 0; y < source.getHeight(); y++) {
                for (int x = 0; x < source.getWidth(); x++) {
                    int pixel = source.getPixelRGBA(x, y);
                    if (parachute) {
                        // Only the 44x24 canopy area is dyed.
                        if (!original && x < 44 && y < 24) {
                            // Dividing by 43 and 23 stretches the area over 0..1, so pixel (43,
                            // 23) reads mask cell 255.
                            pixel = tint(pixel, pattern.color(sample(x / 43d, y / 23d)));
                        }
                    } else {
                        // Darker pixels, with any channel under 100, keep the template colour.
                        boolean coloured = (pixel & 0xFF) >= 100
                                && ((pixel >>> 8) & 0xFF) >= 100
                                && ((pixel >>> 16) & 0xFF) >= 100;
                        if (coloured) {
                            // u restarts in each horizontal band. Under x 40 it repeats every 24
                            // pixels, then the bands from 40, 64 and 96 each run from 0 to 1 (x 70
                            // gives 6 / 31); sample clamps any value past 1.
                            double u = x < 40 ? (x % 24) / 23d
                                    : x < 64 ? (x - 40) / 23d
                                    : x < 96 ? (x - 64) / 31d : (x - 96) / 15d;
                            double v = x >= 96 ? y / 15d : y / 40d;
                            pixel = tint(pixel, pattern.color(sample(u, v)));
                        }
                    }
                    out.setPixelRGBA(x, y, pixel);
                }
            }
            // This also runs for original parachutes, so the cell tiles always exist and only the
            // tint is skipped.
            if (parachute) {
                // Seven 52x26 cell textures, copied alternately from two source
                // tiles at y=48, into one 64x32 atlas tile per canopy cell.
                for (int sector = 0; sector < 7; sector++) {
                    for (int y = 0; y < 26; y++) {
                        for (int x = 0; x < 52; x++) {
                            int sourceY = 48 + y;
                            int sourceX = (sector % 2 == 0 ? 0 : 64) + x;
                            int pixel = source.getPixelRGBA(sourceX, sourceY);
                            // u climbs from 0 to 1 over columns 20 to 25, then drops from 1 to 1/6
                            // over columns 26 to 31. Other columns, and rows past 19, use 0.5.
                            double u = x >= 20 && x < 26 ? (x - 20) / 5d
                                    : x >= 26 && x < 32 ? (32 - x) / 6d : 0.5d;
                            double v = y < 20 ? y / 19d : 0.5d;
                            // The seven sectors divide the pattern's width. For example, sector 3
                            // at x 23, y 10 gives u 0.6, then sample(0.514, 0.526), which is mask
                            // cell 136.
                            if (!original) pixel = tint(pixel, pattern.color(sample((sector + u) / 7d, v)));
                            out.setPixelRGBA((sector % 4) * 64 + x, 128 + (sector / 4) * 32 + y, pixel);
                        }
                    }
                }
            }
            ResourceLocation runtime = id("fabric/runtime_" + serial++);
            Minecraft.getInstance().getTextureManager().register(runtime, new DynamicTexture(out));
            CACHE.put(key, runtime);
            // The least recently used entry is released and removed, so at most 128 textures stay
            // cached.
            if (CACHE.size() > 128) {
                Iterator<Map.Entry<String, ResourceLocation>> oldest = CACHE.entrySet().iterator();
                Map.Entry<String, ResourceLocation> first = oldest.next();
                Minecraft.getInstance().getTextureManager().release(first.getValue());
                oldest.remove();
            }
            return runtime;
        } catch (IOException ignored) {
            // If the template cannot be read, its location is returned and nothing is cached, so
            // the next call tries again.
            return template;
        }
    }

    /** Maps u and v in [0, 1] to a cell of the 16x16 pattern mask, row by row. */
    private static int sample(double u, double v) {
        // Rounds half up: u 0.5 scales to 7.5, which becomes column 8.
        int x = (int) Math.round(Math.max(0, Math.min(1, u)) * 15);
        int y = (int) Math.round(Math.max(0, Math.min(1, v)) * 15);
        return y * 16 + x;
    }

    private static int tint(int pixel, int rgb) {
        // Pixels hold red in the low byte and blue at bits 16-23, while the pattern colour is
        // 0xRRGGBB. Each channel is multiplied and divided by 255, so 200 by 128 gives 100, and
        // alpha is kept.
        int r = ((pixel & 0xFF) * ((rgb >> 16) & 0xFF)) / 255;
        int g = (((pixel >>> 8) & 0xFF) * ((rgb >> 8) & 0xFF)) / 255;
        int b = (((pixel >>> 16) & 0xFF) * (rgb & 0xFF)) / 255;
        return (pixel & 0xFF000000) | (b << 16) | (g << 8) | r;
    }

    public static void clear() {
        // After this, every get rebuilds its texture from the templates.
        for (ResourceLocation texture : CACHE.values()) Minecraft.getInstance().getTextureManager().release(texture);
        CACHE.clear();
    }

    private FabricTextures() {}
}
