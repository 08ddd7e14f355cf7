/*
 * Defines the single ping key binding, defaulting to V and active only in game. It registers the
 * binding on the mod event bus when Forge asks for key mappings on the client. PingClientEvents
 * polls PING every client tick, so the mapping must be registered here before any presses reach
 * it.
 */
package com.zallera.pingmarkers.client;

import com.zallera.pingmarkers.PingMarkers;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = PingMarkers.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PingKeys {

    public static final KeyMapping PING = new KeyMapping(
            "key.pingmarkers.ping",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "key.categories.pingmarkers");

    private PingKeys() {
    }

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(PING);
    }
}
