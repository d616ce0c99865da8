// Stand-in for Minecraft: a player; each tick is wrapped in NeoForge's player tick events.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Mixins;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    protected Player(Level level) {
        super(level);
    }

    public Abilities getAbilities() { return abilities; }

    public void startFallFlying() { setFallFlying(true); }

    public void stopFallFlying() { setFallFlying(false); }

    public boolean tryToStartFallFlying() {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("tryToStartFallFlying", true);
        if (Mixins.inject(this, Player.class, "tryToStartFallFlying", "HEAD", cir)) return cir.getReturnValue();
        if (!onGround() && !isFallFlying() && !isInWaterOrBubble() && !hasEffect(MobEffects.LEVITATION)
                && getItemBySlot(EquipmentSlot.CHEST).canElytraFly(this)) {
            startFallFlying();
            return true;
        }
        return false;
    }

    public void jumpFromGround() {
        // Minecraft scales the jump by the block's jump factor and by jump boost, and pushes the
        // player forward when sprinting; this stub sets a fixed upward speed of 0.42.
        setDeltaMovement(getDeltaMovement().x, 0.42, getDeltaMovement().z);
    }

    public abstract void displayClientMessage(Component message, boolean actionBar);

    @Override public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
