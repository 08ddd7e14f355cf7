// Stand-in for Minecraft's Screen: an open menu; whether Ctrl is held, as the host sets it.
package net.minecraft.client.gui.screens;

public class Screen {
    public static boolean controlDown;

    public static boolean m_96639_() { return controlDown; }
}
