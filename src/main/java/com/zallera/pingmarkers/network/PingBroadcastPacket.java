/*
 * Carries a ping from the server to clients. encode writes the sender id, name, position, entity
 * id and kind in a fixed order, decode reads them back in that same order, and handle hands the
 * rebuilt record to PingClient.onPing on the client side only.
 */
package com.zallera.pingmarkers.network;

import com.zallera.pingmarkers.PingKind;
import com.zallera.pingmarkers.client.PingClient;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server to every nearby-enough recipient. */
public record PingBroadcastPacket(
        UUID sender,
        String senderName,
        Vec3 pos,
        int entityId,
        PingKind kind
) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(sender);
        buf.m_130072_(senderName, 64);
        buf.writeDouble(pos.f_82479_);
        buf.writeDouble(pos.f_82480_);
        buf.writeDouble(pos.f_82481_);
        buf.m_130130_(entityId);
        buf.m_130068_(kind);
    }

    /**
     * Fields are read in exactly the order encode writes them, so reordering either method alone
     * misreads every later field. The 64 limit on the name must stay equal on both sides.
     */
    public static PingBroadcastPacket decode(FriendlyByteBuf buf) {
        return new PingBroadcastPacket(buf.m_130259_(),
                buf.m_130136_(64),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                buf.m_130242_(),
                buf.m_130066_(PingKind.class));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier means PingClient is only touched on the client; on a server this
        // call does nothing.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PingClient.onPing(this));
    }
}
