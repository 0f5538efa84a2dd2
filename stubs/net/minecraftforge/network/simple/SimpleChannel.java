// Host stand-in (Forge 1.20.1): a channel of indexed messages; every message is encoded to bytes and decoded
// before its handler runs, on the receiving side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages never cross a connection here: each is encoded and decoded in memory and handled in the
 * sending thread.
 */
public class SimpleChannel {
    public final ResourceLocation name;
    public final List<MessageBuilder<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
        return new MessageBuilder<>(this, type, index);
    }

    /** To a player's client. Only the local client runs handlers; another player's client just receives it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Forge writes to the player's connection; here only the local player's message reaches a
        // handler, at once.
        ServerPlayer player = target.player();
        Minecraft mc = Minecraft.m_91087_();
        boolean local = mc.f_91074_ != null && mc.f_91074_.server == player;
        Object decoded = roundTrip(message);
        if (local) handle(decoded, null);
        else player.see("packet: " + decoded.getClass().getSimpleName() + " (its client is not played here)");
    }

    /** From the local client to the server, with its player as the sender. */
    public <M> void sendToServer(M message) {
        handle(roundTrip(message), Minecraft.m_91087_().f_91074_.server);
    }

    @SuppressWarnings("unchecked")
    private <M> Object roundTrip(M message) {
        MessageBuilder<M> builder = (MessageBuilder<M>) find(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(builder.index);
        builder.encoder.accept(message, buf);
        return find(buf.m_130242_()).decoder.apply(buf);
    }

    @SuppressWarnings("unchecked")
    private <M> void handle(M message, ServerPlayer sender) {
        MessageBuilder<M> builder = (MessageBuilder<M>) find(message.getClass());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        builder.consumer.accept(message, () -> context);
    }

    private MessageBuilder<?> find(Object key) {
        for (MessageBuilder<?> m : messages) {
            if (m.type == key || (key instanceof Integer i && m.index == i)) return m;
        }
        throw new IllegalArgumentException("Unregistered message " + key + " on channel " + name);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        final Class<M> type;
        final int index;
        BiConsumer<M, FriendlyByteBuf> encoder;
        Function<FriendlyByteBuf, M> decoder;
        BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index) {
            this.channel = channel;
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            // Stored unwrapped, whereas Forge wraps it to queue onto the main thread and mark the
            // packet handled.
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.messages.stream().anyMatch(m -> m.index == index || m.type == type)) {
                throw new IllegalStateException("Message " + type.getSimpleName() + " or index " + index + " registered twice");
            }
            channel.messages.add(this);
        }
    }
}
