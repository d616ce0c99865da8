// Stand-in for Better Falling: its mod entry, which registers the animation payload.
package net.mcreator.better_falling;

import net.mcreator.better_falling.network.PlayPlayerAnimationMessage;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("better_falling")
public class BetterFallingMod {
    public BetterFallingMod(IEventBus modBus) {
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> event.registrar("1")
                .playToClient(PlayPlayerAnimationMessage.TYPE, PlayPlayerAnimationMessage.STREAM_CODEC, PlayPlayerAnimationMessage::handle));
    }
}
