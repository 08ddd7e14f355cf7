// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.Entity;

/**
 * The game's Player constructor also takes a level and position; this one needs only the profile.
 */
public class Player extends Entity {
  private final GameProfile profile;

  public Player(GameProfile profile) {
    super(profile.getName(), 0.6, 1.8);
    this.profile = profile;
    uuid = profile.getId();
  }

  public GameProfile m_36316_() { return profile; }
}
