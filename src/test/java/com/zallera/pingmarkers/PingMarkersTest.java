package com.zallera.pingmarkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zallera.pingmarkers.client.PingClient;
import com.zallera.pingmarkers.client.PingClientEvents;
import com.zallera.pingmarkers.client.PingKeys;
import com.zallera.pingmarkers.network.PingBroadcastPacket;
import com.zallera.pingmarkers.network.PingNetwork;
import com.zallera.pingmarkers.network.PingRequestPacket;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.util.List;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkEvent;
import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Plays the game's part on the stand-in: one client with its own server, a world and a clock, fresh for each test.
 * Its main is the example, which prints what the mod does at each step.
 */
class PingMarkersTest {

    private static final Vec3 STONE = new Vec3(0.5, 64.5, 10.5);
    private final Minecraft mc = new Minecraft();
    private final ServerLevel server = new ServerLevel();
    private final ClientLevel client = new ClientLevel();
    private final Team red = new Team();
    private final ServerPlayer me = player("Steve", red, 0);
    private final List<Object> got = me.received;
    private long millis;

    PingMarkersTest() {
        ModLoader.load(PingMarkers.class, ServerEvents.class, PingKeys.class, PingClientEvents.class);
        mc.f_91073_ = client;
        mc.f_91074_ = client.add(new LocalPlayer(me), 0, 64, 0);
        client.setBlock(BlockPos.m_274446_(STONE), new Block("Stone"));
        Util.timeSource = () -> millis * 1_000_000L;
        // A new session: the last one's markers, held keys, bindings, boxes and settings go.
        ModLoader.post(new ClientPlayerNetworkEvent.LoggingOut());
        Screen.controlDown = false;
        PingKeys.PING.key = GLFW.GLFW_KEY_V;
        LevelRenderer.BOXES.clear();
        PingConfig.TEAM_ONLY.set(true);
        PingConfig.SOUND.set(true);
    }

    private ServerPlayer player(String name, Team team, double z) {
        final ServerPlayer player = server.add(new ServerPlayer(name), 0, 64, z);
        player.team = team;
        return player;
    }

    /** In the server's level and in this client's view of it. */
    private <E extends Entity> E both(E entity, double x, double z) {
        server.add(entity, x, 64, z);
        return client.add(entity, x, 64, z);
    }

    /** Aims, presses V, and lets a client tick and a second of game time pass. */
    private void ping(Vec3 at) {
        mc.f_91074_.lookAt(at);
        KeyMapping.click(GLFW.GLFW_KEY_V);
        tick();
        server.time += 20;
    }

    private void tick() {
        ModLoader.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static void request(Vec3 pos, int entityId, PingKind kind) {
        PingNetwork.CHANNEL.sendToServer(new PingRequestPacket(pos, entityId, kind));
    }

    /** Another player's request, as the server gets it. */
    private static void from(ServerPlayer sender, Vec3 pos, PingKind kind) {
        new PingRequestPacket(pos, -1, kind).handle(() -> new NetworkEvent.Context(sender));
    }

    private void render(RenderLevelStageEvent.Stage stage) {
        ModLoader.post(new RenderLevelStageEvent(stage, new PoseStack(), 0,
                new Camera(mc.f_91074_.m_146892_(), new Quaternionf())));
    }

    private static List<String> markers() {
        return PingClient.active().stream()
                .map(p -> p.kind() + " " + p.label().getString() + " #" + p.entityId() + " @" + p.pos()).toList();
    }

    private void show(String step, Vec3 at) {
        server.m_6907_().forEach(p -> p.received.clear());
        mc.sounds.played.clear();
        mc.f_91074_.message = null;
        ping(at);
        System.out.printf("%s: %s, hint %s, sounds %s, sent to %s%n", step, markers(),
                mc.f_91074_.message == null ? "-" : mc.f_91074_.message.getString(),
                mc.sounds.played.stream().map(s -> s.sound().name()).toList(),
                server.m_6907_().stream().filter(p -> !p.received.isEmpty()).map(p -> p.m_36316_().getName()).toList());
    }

    /** The example. */
    public static void main(String[] args) {
        final PingMarkersTest game = new PingMarkersTest();
        System.out.printf("1. key %s in %s, on %c%n", Language.get(PingKeys.PING.name),
                Language.get(PingKeys.PING.category), PingKeys.PING.key);
        game.client.setBlock(new BlockPos(3, 64, 10), new Block("Oak Planks"));
        final ServerPlayer alex = game.player("Alex", game.red, 8);
        game.player("Bob (blue)", new Team(), 6);
        game.player("Carl (far)", game.red, 900);
        final Zombie zombie = game.both(new Zombie(), -4, 4);
        final ItemEntity apples = game.both(new ItemEntity(new ItemStack("Apple", 3)), 0, -4);
        System.out.println("2. Stone, Oak Planks, a zombie, 3 apples; Steve and Alex (red), Bob (blue), Carl (far)");
        game.show("3. a block", STONE);
        game.show("3. the zombie", zombie.m_146892_());
        game.show("3. the apples", apples.m_146892_());
        Screen.controlDown = true;
        game.show("3. a block with Ctrl", STONE);
        game.show("3. the sky", new Vec3(0, 200, 0));
        game.mc.f_91080_ = new Screen();
        game.show("3. a block, a screen open", STONE);
        game.mc.f_91080_ = null;
        from(alex, new Vec3(3.5, 64.5, 10.5), PingKind.LOOK);
        System.out.println("4. " + game.mc.f_91065_.overlay.getString() + ": " + markers());
        game.render(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS);
        System.out.println("5. frame: " + game.mc.f_91062_.lines + ", boxes " + LevelRenderer.BOXES);
        game.millis += PingConfig.DURATION_SECONDS.get() * 1000L + 1;
        game.tick();
        System.out.println("6. " + PingConfig.DURATION_SECONDS.get() + " s on: " + markers());
        game.ping(STONE);
        ModLoader.post(new ClientPlayerNetworkEvent.LoggingOut());
        System.out.println("7. logged out: " + markers());
        ModLoader.post(new PlayerEvent.PlayerLoggedOutEvent(game.me));
        game.server.time -= 20;
        game.show("7. back at once", STONE);
    }

    @Test
    void loadingRegistersTheChannelAndBothSpecs() {
        assertEquals("{CLIENT=" + PingConfig.CLIENT_SPEC + ", SERVER=" + PingConfig.SERVER_SPEC + "}",
                ModLoader.CONTEXT.configs.toString());
        assertEquals(2, PingNetwork.CHANNEL.byClass.size());
    }

    @Test
    void theKeyIsPingOnVInItsOwnCategoryAndRebinds() {
        assertEquals(List.of(PingKeys.PING), KeyMapping.ALL);
        assertEquals("Ping, Ping Markers, V", Language.get(PingKeys.PING.name) + ", "
                + Language.get(PingKeys.PING.category) + ", " + (char) PingKeys.PING.key);
        PingKeys.PING.key = GLFW.GLFW_KEY_B;
        ping(STONE);
        assertEquals(0, got.size());
        KeyMapping.click(GLFW.GLFW_KEY_B);
        tick();
        assertEquals(1, got.size());
    }

    @Test
    void pingMarksWhatTheCrosshairRestsOn() {
        final Entity cow = both(new Entity("Cow", 0.9, 1.4), 4, 4);
        final Entity zombie = both(new Zombie(), -4, 4);
        final Entity apples = both(new ItemEntity(new ItemStack("Apple", 3)), 0, -4);
        ping(STONE);
        assertEquals(List.of("LOOK Stone #-1 @" + STONE), markers());
        ping(cow.m_146892_());
        assertEquals(List.of("LOOK Cow #" + cow.m_19879_() + " @" + cow.pos), markers());
        ping(zombie.m_146892_());
        assertEquals(List.of("DANGER Zombie #" + zombie.m_19879_() + " @" + zombie.pos), markers());
        ping(apples.m_146892_());
        assertEquals(List.of("ITEM 3× Apple #" + apples.m_19879_() + " @" + apples.pos), markers());
        Screen.controlDown = true;
        ping(STONE);
        assertEquals(List.of("DANGER Danger #-1 @" + STONE), markers());
        ping(new Vec3(0, 200, 0));
        assertEquals("Nothing in reach to ping", mc.f_91074_.message.getString());
        mc.f_91080_ = new Screen();
        ping(STONE);
        assertEquals(5, got.size());
    }

    @Test
    void theRelayReachesTheSenderAndOthersByRangeAndTeam() {
        final List<ServerPlayer> players = List.of(me, player("Alex", red, 20), player("Bob", new Team(), 20),
                player("Carl", red, 600));
        ping(STONE);
        PingConfig.TEAM_ONLY.set(false);
        ping(STONE);
        PingConfig.TEAM_ONLY.set(true);
        me.team = null;
        ping(STONE);
        assertEquals(List.of(3, 3, 2, 0), players.stream().map(p -> p.received.size()).toList());
    }

    @Test
    void theServerDropsBadAndTooFrequentRequests() {
        request(new Vec3(Double.NaN, 64, 0), -1, PingKind.LOOK);
        request(new Vec3(0, 64, 266), -1, PingKind.LOOK);
        server.time = 100;
        request(STONE, 12345, PingKind.LOOK);
        assertEquals(-1, ((PingBroadcastPacket) got.get(0)).entityId());
        for (long[] step : new long[][] {{109, 1}, {110, 2}, {50, 3}}) {
            server.time = step[0];
            request(STONE, -1, PingKind.LOOK);
            assertEquals(step[1], got.size());
        }
    }

    @Test
    void receivingKeepsOneMarkerPerSenderWithItsSoundAndOthersDistance() {
        final ServerPlayer alex = player("Alex", red, 10);
        from(alex, STONE, PingKind.LOOK);
        assertEquals("Alex pinged Stone (11 m away)", mc.f_91065_.overlay.getString());
        mc.f_91065_.overlay = null;
        request(STONE, -1, PingKind.ITEM);
        assertNull(mc.f_91065_.overlay);
        server.time += 20;
        from(alex, STONE, PingKind.DANGER);
        assertEquals(List.of("ITEM Stone #-1 @" + STONE, "DANGER Danger #-1 @" + STONE), markers());
        PingConfig.SOUND.set(false);
        server.time += 20;
        from(alex, STONE, PingKind.LOOK);
        assertEquals(List.of(SoundEvents.f_12210_.m_203334_(), SoundEvents.f_144243_, SoundEvents.f_12216_.m_203334_()),
                mc.sounds.played.stream().map(SimpleSoundInstance::sound).toList());
    }

    @Test
    void drawingShowsLabelsAndNearOutlinesAtOneStageOnly() {
        ping(STONE);
        from(player("Alex", red, 10), new Vec3(0.5, 64.5, 199.5), PingKind.LOOK);
        render(RenderLevelStageEvent.Stage.AFTER_PARTICLES);
        mc.f_91066_.f_92062_ = true;
        render(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS);
        assertEquals(List.of(), mc.f_91062_.lines);
        mc.f_91066_.f_92062_ = false;
        render(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS);
        assertEquals(List.of("◉ Stone", "Steve · 11 m", "◉ Air", "Alex · 200 m"), mc.f_91062_.lines);
        // The near outline alone, in camera space.
        assertEquals("[(-0.00, -1.53, 10.00) to (1.00, -0.53, 11.00)]", LevelRenderer.BOXES.toString());
    }

    @Test
    void markersExpireAfterTheClientsDuration() {
        ping(STONE);
        millis += 8000;
        tick();
        assertEquals(1, markers().size());
        millis++;
        tick();
        assertEquals(List.of(), markers());
    }

    @Test
    void loggingOutDropsTheMarkersAndTheCooldown() {
        request(STONE, -1, PingKind.LOOK);
        ModLoader.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(List.of(), markers());
        ModLoader.post(new PlayerEvent.PlayerLoggedOutEvent(me));
        request(STONE, -1, PingKind.LOOK);
        assertEquals(2, got.size());
    }

    @Test
    void theSettingsSitInTheirSpecsWithTheirDefaults() {
        assertEquals("[[durationSeconds=8, sound=true], [broadcastRange=512, teamOnly=true, cooldownTicks=10]]",
                ModLoader.CONTEXT.configs.values().stream().map(spec -> spec.values.entrySet().stream()
                        .map(e -> e.getKey() + "=" + e.getValue().getDefault()).toList()).toList().toString());
    }

    @Test
    void aSenderNameOver64CharactersIsRefusedBothWays() {
        final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130077_(UUID.randomUUID());
        buf.m_130072_("n".repeat(65), 65);
        assertThrows(DecoderException.class, () -> PingBroadcastPacket.decode(buf));
        assertThrows(EncoderException.class,
                () -> new PingBroadcastPacket(UUID.randomUUID(), "n".repeat(65), STONE, -1, PingKind.ITEM).encode(buf));
    }
}
