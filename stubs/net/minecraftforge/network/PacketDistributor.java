// Stand-in for Forge's PacketDistributor.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public enum PacketDistributor {
  /**
   * Only the single-player target exists; Forge has several more.
   */
  PLAYER;

  public PacketTarget with(Supplier<ServerPlayer> player) { return new PacketTarget(player.get()); }

  public record PacketTarget(ServerPlayer player) { }
}
