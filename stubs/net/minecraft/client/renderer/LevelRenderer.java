// Stand-in for Minecraft's LevelRenderer: draws nothing, but keeps each box outline it was asked to draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static final List<AABB> BOXES = new ArrayList<>();

    public static void m_109646_(PoseStack pose, VertexConsumer lines, AABB box, float r, float g, float b, float a) {
        BOXES.add(box);
    }
}
