package com.zallera.pingmarkers.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

/** Draws markers in the world: boxes, and labels that face the camera. */
public final class RenderUtil {

    /** A box's six faces, four corners each; corner bits 1, 2, 4 pick the max x, y, z. */
    private static final int[] FACES = {0, 1, 3, 2, 4, 6, 7, 5, 0, 4, 5, 1, 2, 3, 7, 6, 0, 2, 6, 4, 1, 5, 7, 3};

    private RenderUtil() {
    }

    public static void drawBoxes(PoseStack poseStack, Vec3 cam, List<AABB> boxes, int color,
                                 float fillAlpha, float lineAlpha) {
        final float r = (color >> 16 & 0xFF) / 255f;
        final float g = (color >> 8 & 0xFF) / 255f;
        final float b = (color & 0xFF) / 255f;
        final MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        final Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (AABB world : boxes) {
            // At this stage the pose is relative to the camera.
            final AABB box = world.m_82383_(cam.m_82490_(-1));
            final VertexConsumer fill = buffers.m_6299_(RenderType.m_269166_());
            for (int corner : FACES) {
                fill.m_252986_(pose,
                                (float) ((corner & 1) == 0 ? box.f_82288_ : box.f_82291_),
                                (float) ((corner & 2) == 0 ? box.f_82289_ : box.f_82292_),
                                (float) ((corner & 4) == 0 ? box.f_82290_ : box.f_82293_))
                        .m_85950_(r, g, b, fillAlpha).m_5752_();
            }
            LevelRenderer.m_109646_(poseStack, buffers.m_6299_(RenderType.m_110504_()), box, r, g, b, lineAlpha);
        }
        buffers.m_109911_();
    }

    public static void drawLabel(PoseStack poseStack, Camera camera, Vec3 pos, List<Component> lines, float scale) {
        final Minecraft mc = Minecraft.m_91087_();
        final Font font = mc.f_91062_;
        final MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        final Vec3 rel = pos.m_82546_(camera.m_90583_());
        poseStack.m_85836_();
        poseStack.m_85837_(rel.f_82479_, rel.f_82480_, rel.f_82481_);
        poseStack.m_252781_(camera.m_253121_());
        // Text runs with y down: negative x and y set it upright and unmirrored.
        poseStack.m_85841_(-scale, -scale, scale);
        final Matrix4f pose = poseStack.m_85850_().m_252922_();
        float y = 0;
        for (Component line : lines) {
            // Through walls, on faint black, full-bright.
            font.m_272077_(line, -font.m_92852_(line) / 2f, y, 0xFFFFFFFF, false, pose, buffers,
                    Font.DisplayMode.SEE_THROUGH, 0x40000000, 0xF000F0);
            y += font.f_92710_;
        }
        poseStack.m_85849_();
        // So the labels reach the screen this frame.
        buffers.m_109911_();
    }
}
