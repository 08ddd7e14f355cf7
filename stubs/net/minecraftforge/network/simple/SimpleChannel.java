// Stand-in for Forge's SimpleChannel: a message sent goes as bytes through its codec to its consumer.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
  public final Map<Class<?>, MessageBuilder<?>> byClass = new HashMap<>();

  /**
   * The id and direction are ignored, so a message is handled whichever way it is sent.
   */
  public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
    return new MessageBuilder<>(type);
  }

  /** From this client's own player on the server; the player sent to keeps it, and this client handles its own. */
  public <M> void sendToServer(M message) { deliver(message, Minecraft.m_91087_().f_91074_.server, null); }

  public <M> void send(PacketDistributor.PacketTarget target, M message) { deliver(message, null, target.player()); }

  @SuppressWarnings("unchecked")
  private <M> void deliver(M message, ServerPlayer sender, ServerPlayer receiver) {
    final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
    final MessageBuilder<M> builder = (MessageBuilder<M>) byClass.get(message.getClass());
    builder.encoder.accept(message, buf);
    final M arrived = builder.decoder.apply(buf);
    if (receiver != null) {
      receiver.received.add(arrived);
    }
    if (receiver == null || receiver == Minecraft.m_91087_().f_91074_.server) {
      builder.consumer.accept(arrived, () -> new NetworkEvent.Context(sender));
    }
  }

  public final class MessageBuilder<M> {
    private final Class<M> type;
    private BiConsumer<M, FriendlyByteBuf> encoder;
    private Function<FriendlyByteBuf, M> decoder;
    private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

    private MessageBuilder(Class<M> type) { this.type = type; }

    public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
    public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
    /**
     * The consumer runs at once on the calling thread, where Forge hands it to the main thread and
     * marks the packet handled.
     */
    public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> c) { consumer = c; return this; }

    public void add() { byClass.put(type, this); }
  }
}
