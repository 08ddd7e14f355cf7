// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.*;

public record Block(String name) {
  /**
   * Literal text here, not a translatable name as in the game.
   */
  public MutableComponent m_49954_() { return Component.m_237113_(name); }
}
