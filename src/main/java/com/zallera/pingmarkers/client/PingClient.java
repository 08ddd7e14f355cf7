/*
 * Runs the client side of pinging, in two halves. sendPing raycasts from the camera, picks a block
 * or entity target and a PingKind, and sends a PingRequestPacket to the server. onPing receives a
 * PingBroadcastPacket, resolves a display label, stores it as an ActivePing in the shared PINGS
 * map, and plays a sound and posts a chat line. PingClientEvents drives these: it calls sendPing
 * on key presses, calls removeExpired every tick, iterates active() for rendering, and calls
 * clear() on logout.
 */
package com.zallera.pingmarkers.client;

import com.zallera.pingmarkers.PingConfig;
import com.zallera.pingmarkers.PingKind;
import com.zallera.pingmarkers.network.PingBroadcastPacket;
import com.zallera.pingmarkers.network.PingNetwork;
import com.zallera.pingmarkers.network.PingRequestPacket;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side ping store + placement raycast. Pings are keyed by sender so a
 * newer ping from the same player replaces their older one instead of stacking.
 */
public final class PingClient {

    /**
     * entityId is -1 for block pings and a non-negative entity id for entity pings. Both describe
     * and the renderer use entityId >= 0 to tell the two apart. createdAt is a millisecond clock
     * reading, which removeExpired compares against.
     */
    public record ActivePing(UUID sender, String senderName, Vec3 pos, int entityId,
                             PingKind kind, Component label, long createdAt) {
    }

    /**
     * Insertion order matters here, because the renderer iterates this map and draws later pings
     * after earlier ones.
     */
    private static final Map<UUID, ActivePing> PINGS = new LinkedHashMap<>();

    private PingClient() {
    }

    public static Collection<ActivePing> active() {
        return PINGS.values();
    }

    public static void clear() {
        PINGS.clear();
    }

    public static void removeExpired() {
        // For example, with the default 8 seconds, maxAge is 8000 ms, and a ping is dropped on the
        // first tick where more than 8000 ms have passed since it was stored.
        final long maxAge = PingConfig.DURATION_SECONDS.get() * 1000L;
        final long now = Util.m_137550_();
        PINGS.values().removeIf(ping -> now - ping.createdAt() > maxAge);
    }

    // ---------------------------------------------------------------- placing

    /**
     * Raycast from the camera and ping whatever the crosshair rests on; shows a
     * "too far" hint if nothing is in reach. Ctrl held marks it as a danger.
     */
    public static void sendPing(Minecraft mc) {
        final Entity camera = mc.m_91288_();
        // This can be called before a world is loaded, so it quietly does nothing without a camera
        // entity or level.
        if (camera == null || mc.f_91073_ == null) {
            return;
        }
        final double reach = PingConfig.PING_REACH;
        final Vec3 eye = camera.m_20299_(1f);
        final Vec3 look = camera.m_20252_(1f);
        // end is the point reach blocks (256) along the look direction from the eye; both the
        // block and entity searches stop there.
        final Vec3 end = eye.m_82549_(look.m_82490_(reach));

        final BlockHitResult blockHit = mc.f_91073_.m_45547_(
                new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, camera));
        // The value is a squared distance. A miss uses 256 * 256 = 65536, so the entity search can
        // use the full reach. A hit uses the squared distance to the hit point, so entities behind
        // the block are not picked.
        final double blockDist = blockHit.m_6662_() == HitResult.Type.MISS
                ? reach * reach : blockHit.m_82450_().m_82557_(eye);

        // Entity candidates come from the camera's bounding box stretched along the whole look ray
        // and then grown by 1 block on every side.
        final AABB sweep = camera.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.0);
        // The local player is never a target. Item entities are accepted even when the third check
        // fails, but they must still pass the first two.
        final EntityHitResult entityHit = ProjectileUtil.m_37287_(
                camera, eye, end, sweep,
                e -> e != mc.f_91074_ && !e.m_5833_() && (e.m_6087_() || e instanceof ItemEntity),
                blockDist);

        final boolean danger = Screen.m_96639_();
        if (entityHit != null) {
            final Entity target = entityHit.m_82443_();
            // The kind is chosen in priority order. Ctrl wins over everything, then hostile mobs
            // become DANGER, ground items become ITEM, and anything else is LOOK.
            final PingKind kind = danger ? PingKind.DANGER
                    : target instanceof Enemy ? PingKind.DANGER
                    : target instanceof ItemEntity ? PingKind.ITEM
                    : PingKind.LOOK;
            PingNetwork.CHANNEL.sendToServer(new PingRequestPacket(target.m_20182_(), target.m_19879_(), kind));
        } else if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            // Block pings send -1 as the entity id. The block position is turned into a Vec3 here,
            // and the receiver converts it back with BlockPos.m_274446_.
            PingNetwork.CHANNEL.sendToServer(new PingRequestPacket(
                    Vec3.m_82512_(blockHit.m_82425_()), -1, danger ? PingKind.DANGER : PingKind.LOOK));
        } else if (mc.f_91074_ != null) {
            // This is reached only when neither an entity nor a block was hit within reach. It
            // shows the too-far hint and sends nothing.
            mc.f_91074_.m_5661_(Component.m_237115_("pingmarkers.too_far").m_130940_(ChatFormatting.GRAY), true);
        }
    }

    // --------------------------------------------------------------- receiving

    public static void onPing(PingBroadcastPacket packet) {
        final Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        final Component label = describe(mc, packet);
        // Removing before putting moves a sender's newer ping to the end of the LinkedHashMap. A
        // plain put on an existing key would keep the old position in iteration order.
        PINGS.remove(packet.sender());
        PINGS.put(packet.sender(), new ActivePing(
                packet.sender(), packet.senderName(), packet.pos(), packet.entityId(),
                packet.kind(), label, Util.m_137550_()));

        if (PingConfig.SOUND.get()) {
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                    soundFor(packet.kind()), pitchFor(packet.kind()), 0.7f));
        }

        // The sender already sees their own marker, so the chat line with the sender name,
        // coloured label and rounded distance in blocks is only shown for other players' pings.
        if (!packet.sender().equals(mc.f_91074_.m_20148_())) {
            final int dist = (int) Math.round(mc.f_91074_.m_20182_().m_82554_(packet.pos()));
            mc.f_91065_.m_93063_(Component.m_237110_("pingmarkers.pinged",
                    packet.senderName(),
                    label.m_6881_().m_130938_(s -> s.m_178520_(packet.kind().color)),
                    dist), false);
        }
    }

    /** Human label for the marker: "mutton", "Zombie", "Stone", "Danger"… */
    private static Component describe(Minecraft mc, PingBroadcastPacket packet) {
        // The entity can be missing on this client, for example when it is not loaded here. In
        // that case the code falls through to the block-based label.
        if (packet.entityId() >= 0) {
            final Entity entity = mc.f_91073_.m_6815_(packet.entityId());
            if (entity instanceof ItemEntity item) {
                final ItemStack stack = item.m_32055_();
                // Stacks of more than one get a count prefix, so a stack of 3 reads "3× " followed
                // by the item name, while a single item shows just its name.
                return stack.m_41613_() > 1
                        ? Component.m_237113_(stack.m_41613_() + "× ").m_7220_(stack.m_41786_())
                        : stack.m_41786_();
            }
            if (entity != null) {
                return entity.m_5446_();
            }
        }
        // A DANGER ping on a block gets a fixed danger label. A DANGER entity ping whose entity is
        // not found falls through to the block name at its position instead.
        if (packet.kind() == PingKind.DANGER && packet.entityId() < 0) {
            return Component.m_237115_("pingmarkers.danger");
        }
        return mc.f_91073_.m_8055_(BlockPos.m_274446_(packet.pos())).m_60734_().m_49954_();
    }

    private static SoundEvent soundFor(PingKind kind) {
        return switch (kind) {
            case LOOK -> SoundEvents.f_12210_.m_203334_();
            case DANGER -> SoundEvents.f_12216_.m_203334_();
            case ITEM -> SoundEvents.f_144243_;
        };
    }

    private static float pitchFor(PingKind kind) {
        return switch (kind) {
            case LOOK -> 1.6f;
            case DANGER -> 0.6f;
            case ITEM -> 1.2f;
        };
    }
}
