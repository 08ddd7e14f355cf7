// Stand-in for Minecraft's ServerLevel; the host advances its time.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
  public long time;

  public long m_46467_() { return time; }

  public List<ServerPlayer> m_6907_() {
    return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
  }
}
