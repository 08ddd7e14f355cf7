// Stand-in for Minecraft's KeyMapping: a rebindable key that counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
  /** The registered keys. */
  public static final List<KeyMapping> ALL = new ArrayList<>();
  public final String name;
  public final String category;
  public int key;
  private int clicks;

  public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
    this.name = name;
    this.key = key;
    this.category = category;
  }

  /** A press of a GLFW key. */
  public static void click(int key) { ALL.stream().filter(m -> m.key == key).forEach(m -> m.clicks++); }

  public boolean m_90859_() { return clicks > 0 && clicks-- > 0; }
}
