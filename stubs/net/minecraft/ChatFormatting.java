// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
  GRAY(0xAAAAAA);

  public final int color;

  ChatFormatting(int color) { this.color = color; }
}
