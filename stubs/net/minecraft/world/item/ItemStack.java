// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public record ItemStack(String name, int m_41613_) {
  /**
   * Gives the plain stored name, without custom names or translation as in the game.
   */
  public Component m_41786_() { return Component.m_237113_(name); }
}
