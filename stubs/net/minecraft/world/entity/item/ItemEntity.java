// Stand-in for Minecraft's ItemEntity: not pickable, as in the game.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
  private final ItemStack stack;

  public ItemEntity(ItemStack stack) {
    super("Item", 0.25, 0.25);
    this.stack = stack;
  }

  public ItemStack m_32055_() { return stack; }

  @Override
  public boolean m_6087_() { return false; }
}
