// Stand-in for Minecraft: something that reloads with the resource packs.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {}
