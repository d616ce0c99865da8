/*
 * Defines four custom payloads and registers a handler for each one. Toggle and Roll go from
 * client to server and act on the sending player. State and RollState go from server to client and
 * carry an entity id, which the client looks up in its own level. Server handlers pass work to
 * ParachuteState only when the sender is a ServerPlayer. Client handlers apply the update only
 * when the id resolves to a Player. A State packet updates both the open state and the roll, while
 * a RollState packet updates only the roll.
 */
package com.lorvivik.parachutist;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ParachuteNetwork {
    /**
     * Toggle has no fields, so StreamCodec.unit writes no bytes and always decodes to the same
     * instance.
     */
    public record Toggle() implements CustomPacketPayload {
        public static final Type<Toggle> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath(Parachutist.ID, "toggle")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, Toggle> CODEC =
                StreamCodec.unit(new Toggle());

        @Override
        public Type<Toggle> type() {
            return TYPE;
        }
    }

    /**
     * The fields are the target entity's id, whether the parachute is open, the opening age and
     * the roll angle.
     */
    public record State(int entityId, boolean open, int openingAge, float roll) implements CustomPacketPayload {
        public static final Type<State> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath(Parachutist.ID, "state")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, State> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    // The writer and the reader must use the same order: varint id, boolean,
                    // varint age, then float roll. Swapping two steps on only one side would make
                    // every later field decode wrongly.
                    buffer.writeVarInt(packet.entityId());
                    buffer.writeBoolean(packet.open());
                    buffer.writeVarInt(packet.openingAge());
                    buffer.writeFloat(packet.roll());
                },
                buffer -> new State(
                        buffer.readVarInt(),
                        buffer.readBoolean(),
                        buffer.readVarInt(),
                        buffer.readFloat()
                )
        );

        @Override
        public Type<State> type() {
            return TYPE;
        }
    }

    /**
     * This is the roll angle reported by the client for its own player, so it needs no entity id.
     */
    public record Roll(float angle) implements CustomPacketPayload {
        public static final Type<Roll> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath(Parachutist.ID, "roll")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, Roll> CODEC = StreamCodec.of(
                (buffer, packet) -> buffer.writeFloat(packet.angle()),
                buffer -> new Roll(buffer.readFloat())
        );

        @Override
        public Type<Roll> type() {
            return TYPE;
        }
    }

    /**
     * This carries one player's roll angle to clients, tagged with that player's entity id.
     */
    public record RollState(int entityId, float angle) implements CustomPacketPayload {
        public static final Type<RollState> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath(Parachutist.ID, "roll_state")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, RollState> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeVarInt(packet.entityId());
                    buffer.writeFloat(packet.angle());
                },
                buffer -> new RollState(buffer.readVarInt(), buffer.readFloat())
        );

        @Override
        public Type<RollState> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Every payload registered through this registrar carries the version string "5", which
        // NeoForge compares between the two sides of a connection.
        PayloadRegistrar registrar = event.registrar("5");
        registrar.playToServer(Toggle.TYPE, Toggle.CODEC, (packet, context) -> {
            // If the sender is not a ServerPlayer, the toggle does nothing.
            if (context.player() instanceof ServerPlayer player) ParachuteState.toggle(player);
        });
        registrar.playToClient(State.TYPE, State.CODEC, (packet, context) -> {
            // getEntity returns null when that id is not loaded on this client, and the instanceof
            // test below is false for null, so the packet is ignored.
            Entity entity = context.player().level().getEntity(packet.entityId());
            if (entity instanceof Player player) {
                ParachuteState.applyClientState(player, packet.open(), packet.openingAge());
                // The final argument is true here and false in the RollState handler, and that is
                // the only way the two roll updates differ.
                ParachuteState.applyClientRoll(player, packet.roll(), true);
            }
        });
        registrar.playToServer(Roll.TYPE, Roll.CODEC, (packet, context) -> {
            if (context.player() instanceof ServerPlayer player) ParachuteState.acceptRoll(player, packet.angle());
        });
        registrar.playToClient(RollState.TYPE, RollState.CODEC, (packet, context) -> {
            Entity entity = context.player().level().getEntity(packet.entityId());
            // This updates the roll only and leaves the open state and opening age unchanged.
            if (entity instanceof Player player) ParachuteState.applyClientRoll(player, packet.angle(), false);
        });
    }

    /**
     * The class only holds payload types and static registration, so it cannot be instantiated.
     */
    private ParachuteNetwork() {
    }
}
