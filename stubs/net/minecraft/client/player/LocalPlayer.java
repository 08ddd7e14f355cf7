// Stand-in for Minecraft's LocalPlayer: twin of its player on the integrated server.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
  public final ServerPlayer server;
  public Component message;

  public LocalPlayer(ServerPlayer server) {
    super(server.m_36316_());
    this.server = server;
    id = server.m_19879_();
  }

  public void m_5661_(Component message, boolean actionBar) { this.message = message; }
}
