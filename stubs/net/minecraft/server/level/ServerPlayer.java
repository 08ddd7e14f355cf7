// Stand-in for Minecraft's ServerPlayer: a player on the server, keeping each message it was sent.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Object> received = new ArrayList<>();

    public ServerPlayer(String name) { super(new GameProfile(UUID.randomUUID(), name)); }
    public ServerLevel m_284548_() { return (ServerLevel) level; }
}
