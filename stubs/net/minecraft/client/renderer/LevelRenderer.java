// Stand-in for Minecraft's LevelRenderer: keeps each outline it draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
  public static final List<AABB> BOXES = new ArrayList<>();

  public static void m_109646_(PoseStack pose, VertexConsumer lines, AABB box, float r, float g, float b, float a) {
    BOXES.add(box);
  }
}
