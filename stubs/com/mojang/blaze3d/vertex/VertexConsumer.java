// Stand-in for Minecraft's VertexConsumer: takes vertices and draws nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
  default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }
  default VertexConsumer m_85950_(float red, float green, float blue, float alpha) { return this; }
  default void m_5752_() { }
}
