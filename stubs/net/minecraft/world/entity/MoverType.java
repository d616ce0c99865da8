// Stand-in for Minecraft: what moved an entity.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER }
