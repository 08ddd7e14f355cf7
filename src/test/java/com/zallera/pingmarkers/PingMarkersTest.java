/*
 * Drives the mod through stubbed game objects. Each test builds a fresh client, server level and
 * client level, with Steve in both at the origin, a stone block ahead of him and the millisecond
 * clock pinned to millis. Helpers act as players: ping aims, clicks the bound key, ticks the
 * client once and advances server time 20 ticks, while from hands another player's request
 * straight to the packet handler. Assertions read what the game objects recorded: each
 * ServerPlayer's received packets, played sounds, overlay and action-bar messages, drawn text
 * lines and outline boxes. Static state such as key bindings, markers, recorded boxes and config
 * values outlives each instance, so the constructor resets it; main prints the same flow as a
 * numbered example.
 */
package com.zallera.pingmarkers;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zallera.pingmarkers.client.*;
import com.zallera.pingmarkers.network.*;
import java.util.List;
import net.minecraft.Util;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.event.*;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Plays the game's part, a client with its own server, afresh for each test; main is the example. */
class PingMarkersTest {

    /**
     * Centre of the block cell (0, 64, 10), which BlockPos.m_274446_ floors it to; it lies about
     * 10.5 blocks from Steve along z, where Entity's look vector starts out pointing.
     */
    private static final Vec3 STONE = new Vec3(0.5, 64.5, 10.5);
    private static final FMLJavaModLoadingContext CONTEXT = new FMLJavaModLoadingContext();
    private final Minecraft mc = new Minecraft();
    private final ServerLevel server = new ServerLevel();
    private final ClientLevel client = new ClientLevel();
    private final Team red = new Team();
    /**
     * Steve is in the red team at (0, 64, 0); got aliases his received list, so it counts every
     * broadcast that reaches him, including echoes of his own pings.
     */
    private final ServerPlayer me = player("Steve", red, 0);
    private final List<Object> got = me.received;
    private long millis;

    static {
        // The game's start: the mod is built, its lang file read, its key registered.
        new PingMarkers(CONTEXT);
        Language.load(PingMarkers.MODID);
        // A static block runs once per class load, and KeyMapping never clears ALL, so PING is
        // registered once for all tests.
        PingKeys.onRegisterKeys(new RegisterKeyMappingsEvent());
    }

    PingMarkersTest() {
        mc.f_91073_ = client;
        mc.f_91074_ = client.add(new LocalPlayer(me), 0, 64, 0);
        client.setBlock(BlockPos.m_274446_(STONE), new Block("Stone"));
        Util.timeSource = () -> millis * 1_000_000L;
        // What the last session left behind goes.
        PingClientEvents.onLoggingOut(new ClientPlayerNetworkEvent.LoggingOut());
        // Shared static state goes back to what each test assumes: Ctrl released, the key on V, no
        // recorded outlines, and team-only relay with sound on.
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

    /** Into the server's level and this client's view of it. */
    private <E extends Entity> E both(E entity, double x, double z) {
        server.add(entity, x, 64, z);
        return client.add(entity, x, 64, z);
    }

    /** Aims, presses V, and lets a tick and a second pass. */
    private void ping(Vec3 at) {
        mc.f_91074_.lookAt(at);
        KeyMapping.click(GLFW.GLFW_KEY_V);
        tick();
        // Adding 20 ticks clears the 10-tick cooldown that theServerDropsBadAndTooFrequentRequests
        // pins, so back-to-back pings in one test are not dropped.
        server.time += 20;
    }

    private void tick() {
        PingClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static void request(Vec3 pos, int entityId) {
        PingNetwork.CHANNEL.sendToServer(new PingRequestPacket(pos, entityId, PingKind.LOOK));
    }

    /** Another player's request, as the server gets it. */
    private static void from(ServerPlayer sender, Vec3 pos, PingKind kind) {
        // Entity id -1 means no entity, as the '#-1' in block markers shows; the context names
        // sender as the player the request came from.
        new PingRequestPacket(pos, -1, kind).handle(() -> new NetworkEvent.Context(sender));
    }

    private List<String> render(RenderLevelStageEvent.Stage stage) {
        PingClientEvents.onRenderLevel(new RenderLevelStageEvent(stage, new PoseStack(), 0,
                new Camera(mc.f_91074_.m_146892_(), new Quaternionf())));
        return mc.f_91062_.lines;
    }

    private static List<String> markers() {
        return PingClient.active().stream()
                .map(p -> p.kind() + " " + p.label().getString() + " #" + p.entityId() + " @" + p.pos()).toList();
    }

    /** The example's step 3: a ping, and what it led to. */
    private void show(String aim, Vec3 at) {
        server.m_6907_().forEach(p -> p.received.clear());
        mc.sounds.played.clear();
        mc.f_91074_.message = null;
        ping(at);
        System.out.println("3. " + aim + ": " + markers() + ", hint " + (mc.f_91074_.message == null ? "-"
                : mc.f_91074_.message.getString()) + ", sounds " + mc.sounds.played.stream().map(s -> s.sound().name())
                .toList() + ", sent to " + server.m_6907_().stream().filter(p -> !p.received.isEmpty())
                .map(p -> p.m_36316_().getName()).toList());
    }

    public static void main(String[] args) {
        final PingMarkersTest game = new PingMarkersTest();
        // The cast works because GLFW's codes for letter keys equal their uppercase ASCII codes,
        // so GLFW_KEY_V prints as V.
        System.out.println("1. " + Language.get(PingKeys.PING.category) + ": " + Language.get(PingKeys.PING.name)
                + " on " + (char) PingKeys.PING.key);
        game.client.setBlock(new BlockPos(3, 64, 10), new Block("Oak Planks"));
        final ServerPlayer alex = game.player("Alex", game.red, 8);
        game.player("Bob (blue)", new Team(), 6);
        game.player("Carl (far)", game.red, 900);
        final Entity zombie = game.both(new Zombie(), -4, 4);
        final Entity apples = game.both(new ItemEntity(new ItemStack("Apple", 3)), 0, -4);
        System.out.println("2. Stone, Oak Planks, a zombie, 3 apples, Steve; Alex, Bob near; Carl far");
        game.show("a block", STONE);
        game.show("the zombie", zombie.m_146892_());
        game.show("the apples", apples.m_146892_());
        Screen.controlDown = true;
        game.show("a block with Ctrl", STONE);
        game.show("the sky", new Vec3(0, 200, 0));
        game.mc.f_91080_ = new Screen();
        game.show("a block, a screen open", STONE);
        from(alex, new Vec3(3.5, 64.5, 10.5), PingKind.LOOK);
        System.out.println("4. " + game.mc.f_91065_.overlay.getString() + ": " + markers());
        System.out.println("5. " + game.render(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) + LevelRenderer.BOXES);
        game.millis += 8001;
        game.tick();
        System.out.println("6. 8 s on: " + markers());
        game.got.clear();
        request(STONE, -1);
        PingClientEvents.onLoggingOut(new ClientPlayerNetworkEvent.LoggingOut());
        ServerEvents.onLogout(new PlayerEvent.PlayerLoggedOutEvent(game.me));
        request(STONE, -1);
        System.out.println("7. logged out, then in at once: " + game.got.size() + " of 2 pings pass");
    }

    @Test
    void loadingRegistersTheChannelAndBothSpecs() {
        assertEquals("{CLIENT=" + PingConfig.CLIENT_SPEC + ", SERVER=" + PingConfig.SERVER_SPEC + "}",
                CONTEXT.configs.toString());
        assertEquals(2, PingNetwork.CHANNEL.byClass.size());
    }

    @Test
    void theKeyIsPingOnVInItsOwnCategoryAndRebinds() {
        assertEquals(List.of(PingKeys.PING), KeyMapping.ALL);
        assertEquals("Ping Markers: Ping on V", Language.get(PingKeys.PING.category) + ": "
                + Language.get(PingKeys.PING.name) + " on " + (char) PingKeys.PING.key);
        PingKeys.PING.key = GLFW.GLFW_KEY_B;
        // ping still presses V, which no mapping holds now, so only the B press below sends a
        // request and got ends at one.
        ping(STONE);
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
        // Entity markers carry the entity's id and its feet position, not the eye point that was
        // aimed at.
        assertEquals(List.of("LOOK Cow #" + cow.m_19879_() + " @" + cow.pos), markers());
        ping(zombie.m_146892_());
        assertEquals(List.of("DANGER Zombie #" + zombie.m_19879_() + " @" + zombie.pos), markers());
        ping(apples.m_146892_());
        assertEquals(List.of("ITEM 3× Apple #" + apples.m_19879_() + " @" + apples.pos), markers());
        Screen.controlDown = true;
        ping(cow.m_146892_());
        // With Ctrl held, even a passive mob becomes DANGER and keeps its own name.
        assertEquals(List.of("DANGER Cow #" + cow.m_19879_() + " @" + cow.pos), markers());
        ping(STONE);
        ping(new Vec3(0, 200, 0));
        assertEquals("Nothing in reach to ping", mc.f_91074_.message.getString());
        mc.f_91080_ = new Screen();
        ping(STONE);
        assertEquals(List.of("DANGER Danger #-1 @" + STONE), markers());
        // Eight presses give six requests. The sky ping sends nothing, and by this count neither
        // does the press with a screen open, so the marker above is the Ctrl ping of STONE,
        // labelled plain "Danger".
        assertEquals(6, got.size());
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
        // Per ping: the team-only relay reaches Steve and Alex; with the filter off, Bob joins; a
        // sender with no team is not filtered by team, so Bob gets that one too; Carl, 600 blocks
        // away, is out of range each time.
        assertEquals(List.of(3, 3, 2, 0), players.stream().map(p -> p.received.size()).toList());
    }

    @Test
    void theServerDropsBadAndTooFrequentRequests() {
        request(new Vec3(Double.NaN, 64, 0), -1);
        request(new Vec3(0, 64, 266), -1);
        server.time = 100;
        request(STONE, 12345);
        // This is got's first packet, so the two requests before it sent nothing: a NaN coordinate
        // and a point 266 blocks away are dropped, while an id naming no entity passes but goes
        // out as -1.
        assertEquals(-1, ((PingBroadcastPacket) got.get(0)).entityId());
        // The last accepted request was at 100: at 109 the count stays 1, at 110 it passes, and at
        // 50, earlier than the last, it passes too.
        for (long[] step : new long[][] {{109, 1}, {110, 2}, {50, 3}}) {
            server.time = step[0];
            request(STONE, -1);
            assertEquals(step[1], got.size());
        }
        // Nor does it send a name over 64 characters.
        assertThrows(IllegalArgumentException.class, () -> from(player("n".repeat(65), red, 0), STONE, PingKind.LOOK));
    }

    @Test
    void receivingKeepsOneMarkerPerSenderWithItsSoundAndOthersDistance() {
        final ServerPlayer alex = player("Alex", red, 10);
        from(alex, STONE, PingKind.ITEM);
        // The distance is from the local player, not Alex: STONE lies about 10.5 blocks from Steve
        // at the origin, shown as 11 m.
        assertEquals("Alex pinged Stone (11 m away)", mc.f_91065_.overlay.getString());
        mc.f_91065_.overlay = null;
        request(STONE, -1);
        assertNull(mc.f_91065_.overlay);
        server.time += 20;
        from(alex, STONE, PingKind.DANGER);
        // Alex's second ping replaces his first, so the list keeps one marker per sender: Steve's
        // LOOK, then Alex's DANGER, labelled "Danger".
        assertEquals(List.of("LOOK Stone #-1 @" + STONE, "DANGER Danger #-1 @" + STONE), markers());
        PingConfig.SOUND.set(false);
        server.time += 20;
        from(alex, STONE, PingKind.LOOK);
        // Four pings arrive but only three sounds play, in the order of Alex's ITEM, Steve's own
        // LOOK and Alex's DANGER; the last ping arrives with SOUND off and plays nothing.
        assertEquals(List.of(SoundEvents.f_144243_, SoundEvents.f_12210_.m_203334_(), SoundEvents.f_12216_.m_203334_()),
                mc.sounds.played.stream().map(s -> s.sound()).toList());
    }

    @Test
    void drawingShowsLabelsAndNearOutlinesAtOneStageOnly() {
        ping(STONE);
        from(player("Alex", red, 10), new Vec3(0.5, 64.5, 199.5), PingKind.LOOK);
        render(RenderLevelStageEvent.Stage.AFTER_PARTICLES);
        mc.f_91066_.f_92062_ = true;
        // The Font's lines list gathers across calls, so this empty result shows that the
        // AFTER_PARTICLES pass drew nothing; with f_92062_ set, the translucent pass draws nothing
        // either.
        assertEquals(List.of(), render(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS));
        mc.f_91066_.f_92062_ = false;
        // Each marker gets two lines, its label and then sender and distance. Alex's point at
        // (0.5, 64.5, 199.5) has no block set, so it reads Air, about 200 blocks from Steve.
        assertEquals(List.of("◉ Stone", "Steve · 11 m", "◉ Air", "Alex · 200 m"),
                render(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS));
        // The near outline alone, in camera space.
        assertEquals("[(-0.00, -1.53, 10.00) to (1.00, -0.53, 11.00)]", LevelRenderer.BOXES.toString());
    }

    @Test
    void markersExpireAfterTheClientsDuration() {
        ping(STONE);
        millis += 8000;
        tick();
        // A marker exactly 8000 ms old still shows; one ms later it is gone.
        assertEquals(1, markers().size());
        millis++;
        tick();
        assertEquals(List.of(), markers());
    }

    @Test
    void loggingOutDropsTheMarkersAndTheCooldown() {
        request(STONE, -1);
        PingClientEvents.onLoggingOut(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(List.of(), markers());
        ServerEvents.onLogout(new PlayerEvent.PlayerLoggedOutEvent(me));
        request(STONE, -1);
        // Server time has not moved, so the second request passes only because the server's logout
        // dropped Steve's cooldown.
        assertEquals(2, got.size());
    }

    @Test
    void theSettingsSitInTheirSpecs() {
        // Their defaults are what the other tests run on.
        assertEquals("[[durationSeconds, sound], [broadcastRange, teamOnly, cooldownTicks]]",
                CONTEXT.configs.values().stream().map(spec -> spec.values.keySet()).toList().toString());
    }
}
