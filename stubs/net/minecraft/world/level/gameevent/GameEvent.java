// Stand-in for Minecraft: a vibration-producing game event.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(String name) {
    public static final Holder<GameEvent> ELYTRA_GLIDE = Holder.direct(new GameEvent("elytra_glide"));
}
