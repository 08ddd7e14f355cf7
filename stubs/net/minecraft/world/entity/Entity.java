// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.Team;

public class Entity {
  private static int nextId;
  protected int id = nextId++;
  protected UUID uuid = UUID.randomUUID();
  private final String name;
  private final double width;
  private final double height;
  public Level level;
  public Vec3 pos;
  public Vec3 look = new Vec3(0, 0, 1);
  public Team team;

  public Entity(String name, double width, double height) {
    this.name = name;
    this.width = width;
    this.height = height;
  }

  public void lookAt(Vec3 target) {
    final Vec3 d = target.m_82546_(m_146892_());
    look = d.m_82490_(1 / d.m_82553_());
  }

  public UUID m_20148_() { return uuid; }
  public int m_19879_() { return id; }
  public Vec3 m_20182_() { return pos; }
  /**
   * Returns the current position; Minecraft's interpolates between the last and current position
   * by the partial tick.
   */
  public Vec3 m_20318_(float partialTick) { return pos; }
  public Vec3 m_146892_() { return pos.m_82520_(0, height * 0.85, 0); }
  public Vec3 m_20299_(float partialTick) { return m_146892_(); }
  public Vec3 m_20252_(float partialTick) { return look; }
  public boolean m_5833_() { return false; }
  /**
   * Always pickable here; Minecraft's base Entity is not.
   */
  public boolean m_6087_() { return true; }
  public Component m_5446_() { return Component.m_237113_(name); }
  public boolean m_6084_() { return true; }
  public double m_20238_(Vec3 point) { return pos.m_82557_(point); }
  public Team m_5647_() { return team; }
  public boolean m_7307_(Entity other) { return team != null && team == other.team; }

  public AABB m_20191_() {
    return new AABB(pos.f_82479_ - width / 2, pos.f_82480_, pos.f_82481_ - width / 2,
        pos.f_82479_ + width / 2, pos.f_82480_ + height, pos.f_82481_ + width / 2);
  }
}
