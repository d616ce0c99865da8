// Stand-in for Better Falling: its freefall key locks the player into freefall and starts the freefall animation.
package net.mcreator.better_falling.procedures;

import net.mcreator.better_falling.network.BetterFallingModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.Mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class FreefallOnKeyPressedProcedure {
    public static void execute(Entity entity) {
        if (Mixins.inject(null, FreefallOnKeyPressedProcedure.class, "execute", "HEAD", new CallbackInfo("execute", true), entity)) return;
        if (!(entity instanceof Player player) || player.onGround()) return;
        BetterFallingModVariables.PlayerVariables fall = player.getData(BetterFallingModVariables.PLAYER_VARIABLES);
        fall.Freefall_lock = true;
        fall.falling_animation = true;
        fall.markSyncDirty();
        player.getPersistentData().putString("PlayerCurrentAnimation", "better_falling:freefall");
    }
}
