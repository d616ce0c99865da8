// Stand-in for Better Falling: plays (or, with an empty name, stops) an animation on a player the client sees.
package net.mcreator.better_falling.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PlayPlayerAnimationMessage(int target, String animation, boolean override, boolean firstPerson)
        implements CustomPacketPayload {
    public static final Type<PlayPlayerAnimationMessage> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("better_falling", "play_player_animation"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayPlayerAnimationMessage> STREAM_CODEC = StreamCodec.of(
            (buffer, message) -> {
                buffer.writeVarInt(message.target());
                buffer.writeUtf(message.animation());
                buffer.writeBoolean(message.override());
                buffer.writeBoolean(message.firstPerson());
            },
            buffer -> new PlayPlayerAnimationMessage(buffer.readVarInt(), buffer.readUtf(), buffer.readBoolean(), buffer.readBoolean()));

    @Override public Type<PlayPlayerAnimationMessage> type() { return TYPE; }

    public static void handle(PlayPlayerAnimationMessage message, IPayloadContext context) {
        Entity entity = context.player().level().getEntity(message.target());
        if (entity == null) return;
        if (message.animation().isEmpty()) entity.getPersistentData().remove("PlayerCurrentAnimation");
        else entity.getPersistentData().putString("PlayerCurrentAnimation", message.animation());
        entity.getPersistentData().putBoolean("FirstPersonAnimation", message.firstPerson());
    }
}
