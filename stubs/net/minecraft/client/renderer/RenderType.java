// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

/**
 * Bare tags in this stub; Minecraft's render types also carry a vertex format and draw state.
 */
public enum RenderType {
  LINES, DEBUG_QUADS;

  public static RenderType m_110504_() { return LINES; }
  public static RenderType m_269166_() { return DEBUG_QUADS; }
}
