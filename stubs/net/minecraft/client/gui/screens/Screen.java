// Stand-in for Minecraft's Screen; the host sets whether Ctrl is held.
package net.minecraft.client.gui.screens;

public class Screen {
  public static boolean controlDown;

  public static boolean m_96639_() { return controlDown; }
}
