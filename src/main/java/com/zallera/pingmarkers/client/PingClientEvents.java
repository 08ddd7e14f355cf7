/*
 * Hooks the client into Forge's game event bus. Each tick it turns presses of the ping key into
 * PingClient.sendPing calls and expires old pings. On logout it clears the store. After
 * translucent blocks are rendered it draws, for every ActivePing, a coloured outline around the
 * target and a two-line floating label. Entity pings follow the entity's interpolated position
 * while it is alive and keep their last known spot once it is gone.
 */
package com.zallera.pingmarkers.client;

import com.zallera.pingmarkers.PingMarkers;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PingMarkers.MODID, value = Dist.CLIENT)
public final class PingClientEvents {

    /** Labels farther than this are drawn at this distance along the view ray. */
    private static final double MAX_DRAW_DISTANCE = 48.0;
    /** Outlines are not drawn beyond this range. */
    private static final double MAX_OUTLINE_DISTANCE = 96.0;

    private PingClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        final Minecraft mc = Minecraft.m_91087_();
        // The loop keeps going while the mapping reports a press, so several presses in one tick
        // each produce a ping. Presses are still drained when no player exists or f_91080_ is set;
        // they just send nothing.
        while (PingKeys.PING.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                PingClient.sendPing(mc);
            }
        }
        PingClient.removeExpired();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        PingClient.clear();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        final Minecraft mc = Minecraft.m_91087_();
        // Rendering stops early without a level, when the f_92062_ option is set, or when no pings
        // are stored.
        if (mc.f_91073_ == null || mc.f_91066_.f_92062_ || PingClient.active().isEmpty()) {
            return;
        }
        final Camera camera = event.getCamera();
        final Vec3 cam = camera.m_90583_();
        final float partial = event.getPartialTick();

        for (PingClient.ActivePing ping : PingClient.active()) {
            AABB outline = null;
            final Entity entity = ping.entityId() >= 0 ? mc.f_91073_.m_6815_(ping.entityId()) : null;
            final Vec3 anchor;
            if (entity != null && entity.m_6084_()) {
                final Vec3 rendered = entity.m_20318_(partial);
                // The outline is shifted by the gap between the interpolated and current position,
                // so the box moves smoothly with the entity between ticks. The label anchor sits
                // 0.6 above the top of that box.
                outline = entity.m_20191_().m_82383_(rendered.m_82546_(entity.m_20182_())).m_82400_(0.05);
                anchor = new Vec3(rendered.f_82479_, outline.f_82292_ + 0.6, rendered.f_82481_);
            } else if (ping.entityId() >= 0) {
                // The entity is gone (kill, despawn): keep the label where it was.
                anchor = ping.pos().m_82520_(0, 1, 0);
            } else {
                final BlockPos block = BlockPos.m_274446_(ping.pos());
                // The block box is grown by 0.004 on each side, so its faces sit just outside the
                // block's own faces.
                outline = new AABB(block).m_82400_(0.004);
                anchor = Vec3.m_82512_(block).m_82520_(0, 0.95, 0);
            }

            final Vec3 delta = anchor.m_82546_(cam);
            final double dist = delta.m_82553_();
            // Anchors closer than half a block are skipped entirely, which also keeps the division
            // by dist below away from zero.
            if (dist < 0.5) {
                continue;
            }

            // Outlines are drawn only for pings under 96 blocks away and with a known box. A
            // vanished entity has no box, so it shows a label only.
            if (outline != null && dist < MAX_OUTLINE_DISTANCE) {
                RenderUtil.drawBoxes(event.getPoseStack(), cam, List.of(outline),
                        ping.kind().color, 0.16f, 0.95f);
            }

            // Clamp the label to the draw distance; the scale grows with
            // distance so it stays legible.
            final double drawDist = Math.min(dist, MAX_DRAW_DISTANCE);
            // Example: at dist 120, drawDist is 48, so the label is drawn at 0.4 of delta from the
            // camera with scale 48 * 0.0035 = 0.168. Below about 3.4 blocks, the 0.012 floor
            // applies. The subtitle still shows the true distance of 120 m.
            final Vec3 drawAt = cam.m_82549_(delta.m_82490_(drawDist / dist));
            final float scale = (float) Math.max(0.012, drawDist * 0.0035);

            final Component title = Component.m_237113_(ping.kind().icon + " ")
                    .m_7220_(ping.label())
                    .m_130938_(s -> s.m_178520_(ping.kind().color));
            final Component subtitle = Component.m_237113_(
                            ping.senderName() + " · " + Math.round(dist) + " m")
                    .m_130940_(ChatFormatting.GRAY);
            RenderUtil.drawLabel(event.getPoseStack(), camera, drawAt, List.of(title, subtitle), scale);
        }
    }
}
