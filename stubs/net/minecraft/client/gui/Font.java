// Stand-in for Minecraft's Font: keeps each line it draws.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;

public class Font {
  public final int f_92710_ = 9;
  public final List<String> lines = new ArrayList<>();

  /**
   * Width is six per character here; Minecraft's Font measures each glyph.
   */
  public int m_92852_(Component text) { return text.getString().length() * 6; }

  public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
      MultiBufferSource buffers, DisplayMode mode, int background, int light) {
    lines.add(text.getString());
    return (int) x + m_92852_(text);
  }

  public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
