// Stand-in for Minecraft's ServerPlayer: keeps each message sent to it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
  public final List<Object> received = new ArrayList<>();

  public ServerPlayer(String name) { super(new GameProfile(UUID.randomUUID(), name)); }
  public ServerLevel m_284548_() { return (ServerLevel) level; }
}
