/*
 * Creates the "pingmarkers:main" channel and registers both packet types on it. register must run
 * before either packet is sent, and both sides must register the same types in the same order.
 */
package com.zallera.pingmarkers.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Registers and owns the mod's single network channel. */
public final class PingNetwork {

    /**
     * Both the client and server checks accept only a peer reporting this exact string, so
     * changing it rejects any peer still using the old value.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("pingmarkers", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private PingNetwork() {}

    public static void register() {
        // Ids follow registration order (request gets 0, broadcast gets 1); inserting a packet
        // earlier shifts every later id.
        int id = 0;
        // consumerMainThread runs handle on the main thread, which the request handler relies on
        // for world access and its unsynchronised map.
        CHANNEL.messageBuilder(PingRequestPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PingRequestPacket::encode)
                .decoder(PingRequestPacket::decode)
                .consumerMainThread(PingRequestPacket::handle)
                .add();
        CHANNEL.messageBuilder(PingBroadcastPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PingBroadcastPacket::encode)
                .decoder(PingBroadcastPacket::decode)
                .consumerMainThread(PingBroadcastPacket::handle)
                .add();
    }
}
