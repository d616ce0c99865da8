// Stand-in for NeoForge: the table of registered payloads; delivery encodes and decodes through the codec.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_CLIENT = new HashMap<>();
    /**
     * The version is stored but never compared, whereas NeoForge checks it against the other
     * side's version when a connection is set up.
     */
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_SERVER, type, new Entry<>(codec, handler));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_CLIENT, type, new Entry<>(codec, handler));
    }

    private PayloadRegistrar add(Map<CustomPacketPayload.Type<?>, Entry<?>> table, CustomPacketPayload.Type<?> type, Entry<?> entry) {
        if (table.putIfAbsent(type, entry) != null) throw new IllegalStateException("Duplicate payload " + type.id());
        return this;
    }

    /** Sends the payload through its codec and hands the copy to the receiving side's handler. */
    public static void deliver(boolean toServer, CustomPacketPayload payload, Player receiver) {
        Entry<?> entry = (toServer ? TO_SERVER : TO_CLIENT).get(payload.type());
        if (entry == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        deliver(entry, payload, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Entry<T> entry, CustomPacketPayload payload, Player receiver) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        entry.codec().encode(buffer, (T) payload);
        T copy = entry.codec().decode(buffer);
        if (buffer.readableBytes() != 0) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        entry.handler().handle(copy, () -> receiver);
    }
}
