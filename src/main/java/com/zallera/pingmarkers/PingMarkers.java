package com.zallera.pingmarkers;

import com.zallera.pingmarkers.network.PingNetwork;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Ping Markers — press a key to tell your team where to look.
 *
 * <p>Pings work by raycast: aim at any block, entity or ground item and it
 * gets marked. Distance is capped ({@link PingConfig#PING_REACH}).
 */
@Mod(PingMarkers.MODID)
public class PingMarkers {

    public static final String MODID = "pingmarkers";

    public PingMarkers(FMLJavaModLoadingContext context) {
        // The packet channel is registered first. The specs it needs next were already built by
        // PingConfig's static block.
        PingNetwork.register();

        // The SERVER spec holds the authoritative settings. The CLIENT spec only changes local
        // display and sound.
        context.registerConfig(ModConfig.Type.SERVER, PingConfig.SERVER_SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, PingConfig.CLIENT_SPEC);
    }
}
