/*
 * Listens on the Forge event bus for player logouts and tells PingRequestPacket to forget
 * per-player state for the departing player, keyed by the same identifier that the client compares
 * ping senders against.
 */
package com.zallera.pingmarkers;

import com.zallera.pingmarkers.network.PingRequestPacket;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PingMarkers.MODID)
public final class ServerEvents {

    private ServerEvents() {
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        PingRequestPacket.forget(event.getEntity().m_20148_());
    }
}
