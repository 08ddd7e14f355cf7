// Stand-in for Minecraft's Zombie: an enemy for the host to place.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;

public class Zombie extends Entity implements Enemy {
  public Zombie() { super("Zombie", 0.6, 1.95); }
}
