// Stand-in for Minecraft: the cause of some damage.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {}
