// Stand-in for Minecraft: a player as the client sees it, with Do a Barrel Roll's roll state mixed in as that mod does.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import nl.enjarai.doabarrelroll.api.RollEntity;

public abstract class AbstractClientPlayer extends Player implements RollEntity {
    private PlayerSkin skin = new PlayerSkin(PlayerSkin.Model.WIDE);
    private float roll;
    private boolean rolling;

    protected AbstractClientPlayer(ClientLevel level) {
        super(level);
    }

    public PlayerSkin getSkin() { return skin; }

    public void setSkin(PlayerSkin skin) { this.skin = skin; }

    @Override public float doABarrelRoll$getRoll(float tickDelta) { return roll; }

    @Override public boolean doABarrelRoll$isRolling() { return rolling; }

    @Override public void doABarrelRoll$setRoll(float roll) { this.roll = roll; }

    @Override public void doABarrelRoll$setRolling(boolean rolling) { this.rolling = rolling; }

    @Override public void displayClientMessage(Component message, boolean actionBar) {}
}
