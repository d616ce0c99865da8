// Stand-in for Minecraft: a player's skin, reduced to its arm model.
package net.minecraft.client.resources;

public record PlayerSkin(Model model) {
    public enum Model { SLIM, WIDE }
}
