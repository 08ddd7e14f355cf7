/*
 * Declares the mod's tunables as two Forge config specs, both built once in the static
 * initializer. The server spec holds broadcast range, team-only visibility and a per-player
 * cooldown; the client spec holds marker lifetime and a sound toggle. PING_REACH is a fixed
 * constant rather than a config value. The mod constructor registers the two spec objects. Other
 * classes read the value handles with get() each time they need them, so a reloaded config takes
 * effect without caching.
 */
package com.zallera.pingmarkers;

import net.minecraftforge.common.ForgeConfigSpec;

/** Shared tuning — the server side is authoritative, the client side is cosmetic. */
public final class PingConfig {

    /** Raycast reach for placing a ping, in blocks. */
    public static final int PING_REACH = 256;

    // ---------------------------------------------------------------- server
    public static final ForgeConfigSpec SERVER_SPEC;
    public static final ForgeConfigSpec.IntValue BROADCAST_RANGE;
    public static final ForgeConfigSpec.BooleanValue TEAM_ONLY;
    public static final ForgeConfigSpec.IntValue COOLDOWN_TICKS;

    // ---------------------------------------------------------------- client
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ForgeConfigSpec.IntValue DURATION_SECONDS;
    public static final ForgeConfigSpec.BooleanValue SOUND;

    static {
        final ForgeConfigSpec.Builder server = new ForgeConfigSpec.Builder();
        BROADCAST_RANGE = server
                .comment("Players farther than this (in blocks) from a ping don't see it.")
                .defineInRange("broadcastRange", 512, 16, 100_000);
        TEAM_ONLY = server
                .comment("If the pinging player is on a scoreboard team, only their teammates see the ping.")
                .define("teamOnly", true);
        COOLDOWN_TICKS = server
                .comment("Minimum ticks between two pings by the same player (20 ticks = 1 second).")
                .defineInRange("cooldownTicks", 10, 0, 200);
        // Every value handle has to be defined on this builder before build() is called, because
        // the spec only covers values defined up to that point.
        SERVER_SPEC = server.build();

        final ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        DURATION_SECONDS = client
                .comment("How long a ping marker stays visible.")
                .defineInRange("durationSeconds", 8, 2, 60);
        SOUND = client
                .comment("Play a sound when someone pings.")
                .define("sound", true);
        // Client values are cosmetic and per-player. PingClient reads DURATION_SECONDS on every
        // expiry sweep and SOUND on every received ping.
        CLIENT_SPEC = client.build();
    }

    private PingConfig() {
    }
}
