// Stand-in for Minecraft's Gui: keeps the last overlay message shown.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
  public Component overlay;

  public void m_93063_(Component message, boolean animate) { overlay = message; }
}
