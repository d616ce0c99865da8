// Stand-in for NeoForge: an entity landed after a fall; cancelling prevents the fall damage.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingFallEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    /**
     * There are no setters here, unlike NeoForge, so listeners cannot change the distance or
     * multiplier.
     */
    private float distance, damageMultiplier;

    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) {
        this.entity = entity;
        this.distance = distance;
        this.damageMultiplier = damageMultiplier;
    }

    public LivingEntity getEntity() { return entity; }

    public float getDistance() { return distance; }

    public float getDamageMultiplier() { return damageMultiplier; }
}
