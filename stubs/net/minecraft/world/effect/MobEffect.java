// Stand-in for Minecraft: a status effect.
package net.minecraft.world.effect;

public record MobEffect(String name) {}
