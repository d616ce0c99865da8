// Stand-in for Minecraft: the player this client controls; its input comes from the movement keys.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

public class LocalPlayer extends AbstractClientPlayer {
    public final Input input = new Input();
    private boolean wasJumping;

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override public boolean isControlledByLocalInstance() { return true; }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft.getInstance().gui.messages.add(message);
    }

    @Override public void aiStep() {
        var options = Minecraft.getInstance().options;
        // Impulses are raw key states here; Minecraft also scales them down while sneaking or
        // using an item.
        input.forwardImpulse = (options.keyUp.isDown() ? 1 : 0) - (options.keyDown.isDown() ? 1 : 0);
        input.leftImpulse = (options.keyLeft.isDown() ? 1 : 0) - (options.keyRight.isDown() ? 1 : 0);
        input.jumping = options.keyJump.isDown();
        input.shiftKeyDown = options.keyShift.isDown();
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        setShiftKeyDown(input.shiftKeyDown);
        boolean pressed = input.jumping && !wasJumping;
        wasJumping = input.jumping;
        if (input.jumping && onGround()) jumpFromGround();
        else if (pressed && !getAbilities().flying && !isPassenger() && tryToStartFallFlying())
            Minecraft.getInstance().getConnection().startFallFlying();
        xxa = input.leftImpulse;
        zza = input.forwardImpulse;
        super.aiStep();
    }
}
