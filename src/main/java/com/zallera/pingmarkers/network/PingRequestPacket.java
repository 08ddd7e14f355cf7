/*
 * Accepts a client's ping on the server and fans it out as PingBroadcastPacket. handle drops pings
 * with non-finite coordinates, pings beyond a fixed reach, and pings inside the sender's cooldown.
 * For an accepted ping it records the game time in the shared LAST_PING map, keeps the entity id
 * only if that entity resolves in the sender's level, and sends the result to the sender and to
 * nearby players who pass the team filter. forget clears a player's cooldown entry.
 */
package com.zallera.pingmarkers.network;

import com.zallera.pingmarkers.PingConfig;
import com.zallera.pingmarkers.PingKind;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client to server: "I pinged here". */
public record PingRequestPacket(
        Vec3 pos,
        int entityId,
        PingKind kind
) {

    // Per-player cooldown: game time of each player's last accepted ping.
    private static final Map<UUID, Long> LAST_PING = new HashMap<>();

    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(pos.f_82479_);
        buf.writeDouble(pos.f_82480_);
        buf.writeDouble(pos.f_82481_);
        buf.m_130130_(entityId);
        buf.m_130068_(kind);
    }

    public static PingRequestPacket decode(FriendlyByteBuf buf) {
        return new PingRequestPacket(
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                buf.m_130242_(),
                buf.m_130066_(PingKind.class));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer sender = context.getSender();
        if (sender == null) return;

        // Validate the coordinates before trusting any of them.
        if (!Double.isFinite(pos.f_82479_) || !Double.isFinite(pos.f_82480_) || !Double.isFinite(pos.f_82481_)) return;
        // The squared result is compared with 264 × 264 = 69696, which avoids a square root.
        double reach = 264.0;
        if (pos.m_82557_(sender.m_146892_()) > reach * reach) return;

        long now = sender.m_284548_().m_46467_();
        Long last = LAST_PING.get(sender.m_20148_());
        // With COOLDOWN_TICKS at 20 and a last ping at tick 100, a ping at 110 is dropped (10 <
        // 20) and one at 120 passes. If game time has moved backwards, so now < last, the cooldown
        // is skipped.
        if (last != null && now >= last && now - last < PingConfig.COOLDOWN_TICKS.get()) return;
        // Rejected pings return before this line, so repeated attempts never push the cooldown
        // further out.
        LAST_PING.put(sender.m_20148_(), now);

        // Only trust an entity that actually exists server-side; otherwise broadcast the raw point.
        Entity entity = entityId >= 0 ? sender.m_284548_().m_6815_(entityId) : null;
        // An entity id that does not resolve is sent as -1, so clients get only the raw point.
        PingBroadcastPacket out = new PingBroadcastPacket(
                sender.m_20148_(),
                sender.m_36316_().getName(),
                pos,
                entity == null ? -1 : entityId,
                kind);

        double range = PingConfig.BROADCAST_RANGE.get();
        // The team filter applies only when sender.m_5647_() is non-null and TEAM_ONLY is set.
        boolean teamOnly = PingConfig.TEAM_ONLY.get() && sender.m_5647_() != null;
        // The sender always receives its own ping; others are filtered by range and team.
        for (ServerPlayer receiver : sender.m_284548_().m_6907_()) {
            // Range uses the same squared comparison as the reach check.
            if (receiver != sender && receiver.m_20238_(pos) > range * range) continue;
            if (receiver != sender && teamOnly && !sender.m_7307_(receiver)) continue;
            PingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> receiver), out);
        }
    }

    /** Drop a player's cooldown entry. */
    public static void forget(UUID player) {
        // Once removed, that player's next ping skips the cooldown check.
        LAST_PING.remove(player);
    }
}
