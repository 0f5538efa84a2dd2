/*
 * Checks what loading the mod registers (messages, the O key, the two config files with comments
 * and defaults), that level data survives relog, dimension change and death and is reapplied and
 * synced each time, the /kclevel subcommands on the sender or a named target with their argument
 * errors, and the guide's paging. Tests run against the shared game and reset the local player's
 * level where they changed it.
 */
package com.zalvevio.kcraftlvls;

import static com.zalvevio.kcraftlvls.TestGame.GAME;
import static com.zalvevio.kcraftlvls.TestGame.data;
import static com.zalvevio.kcraftlvls.TestGame.local;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.kcraftlvls.client.KCClientData;
import com.zalvevio.kcraftlvls.client.KCGuideScreen;
import com.zalvevio.kcraftlvls.client.KCKeyMappings;
import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.network.KCNetwork;
import com.zalvevio.kcraftlvls.player.KCAttributeApplier;
import com.zalvevio.kcraftlvls.player.KCStatType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class LoadAndCommandsTest {
    /**
     * Runs the command as the player and returns only the lines it caused.
     */
    private static List<String> run(ServerPlayer player, String command) {
        return TestGame.seen(player, () -> GAME.chat(player, command));
    }

    private static double attackDamage(ServerPlayer player) {
        return player.m_21051_(Attributes.f_22281_).m_22135_();
    }

    @Test
    void modLoadsWithPacketsCommandKeyAndConfigFiles() throws Exception {
        assertEquals(6, KCNetwork.CHANNEL.messages.size());
        assertTrue(GAME.keyMappings.contains(KCKeyMappings.OPEN_STATS));
        assertEquals('O', KCKeyMappings.OPEN_STATS.key);
        // Without arguments /kclevel prints two lines, the level and the XP, as checked in full
        // below.
        assertEquals(2, run(local(), "/kclevel").size());
        String common = Files.readString(FMLPaths.CONFIGDIR.get().resolve("kcraftlvls-common.toml"));
        String client = Files.readString(FMLPaths.CONFIGDIR.get().resolve("kcraftlvls-client.toml"));
        assertTrue(common.contains("[leveling]") && common.contains("#Base XP required each level") && common.contains("xpBase = 50.0"));
        assertTrue(client.contains("[hud]") && client.contains("hudEnabled = true"));
        // withConfig rewrites the file and reloads, so the new value shows through KCConfig, and
        // it is restored afterwards.
        TestGame.withConfig("common", "leveling.xpBase", 100.0, () -> assertEquals(100.0, KCConfig.XP_BASE.get()));
    }

    @Test
    void dataSurvivesRelogAndDeathAndIsReappliedAndSynced() {
        ServerPlayer player = TestGame.join(0);
        data(player).setLevel(5);
        data(player).spendPoint(KCStatType.STRENGTH);
        // Synced before leaving so the saved data is what the relog must restore.
        KCNetwork.syncPlayer(player, data(player));
        GAME.leave(player);
        player = GAME.join(player.name, 0);
        assertEquals(5, data(player).getLevel());
        assertEquals(1, data(player).getStrength());
        assertEquals(1.5, attackDamage(player));
        // This player's client is not played here, so both login packets only show up as logged
        // lines.
        assertTrue(player.seen.contains("packet: SyncPlayerDataPacket (its client is not played here)"));
        assertTrue(player.seen.contains("packet: SyncRequirementConfigPacket (its client is not played here)"));

        var mod = player.m_21051_(Attributes.f_22281_);
        // The strength modifier is removed by hand; the dimension change must add it back, giving
        // 1.5 again.
        mod.m_22130_(mod.m_22111_(KCAttributeApplier.STR_UUID));
        GAME.changeDimension(player, "minecraft:the_nether");
        assertEquals(1.5, attackDamage(player));

        run(local(), "/kclevel setlevel 7");
        data(local()).spendPoint(KCStatType.STRENGTH);
        KCNetwork.syncPlayer(local(), data(local()));
        // Respawning yields a new player object, and local() follows it.
        ServerPlayer respawned = GAME.dieAndRespawn(local());
        assertEquals(respawned, local());
        assertEquals(7, data(respawned).getLevel());
        assertEquals(1, data(respawned).getStrength());
        assertEquals(1.5, attackDamage(respawned));
        assertEquals(7, KCClientData.getLevel());
        assertEquals(1, KCClientData.getStrength());
        // Back to level 1 for the tests that come after.
        run(local(), "/kclevel reset");
    }

    @Test
    void levelCommandsChangeTheSourceOrTheTarget() {
        ServerPlayer me = local();
        run(me, "/kclevel reset");
        assertEquals(List.of("chat: [ZalveVio Levels] Level: 1", "chat: [ZalveVio Levels] XP: 0 / 72"), run(me, "/kclevel"));
        // 100 XP at level 1, which needs 72, gives one level with 28 left over, as checked below.
        assertEquals(List.of("chat: Added 100 XP!", "chat: You leveled up!"), run(me, "/kclevel addxp 100"));
        assertEquals(2, KCClientData.getLevel());
        assertEquals(28, KCClientData.getXp());
        assertEquals(List.of("chat: Added 5 XP!"), run(me, "/kclevel addxp 5"));

        // Adding levels keeps the XP: 28 + 5 = 33 stays at level 5.
        run(me, "/kclevel addlevel 3");
        assertEquals(5, data(me).getLevel());
        assertEquals(33, data(me).getXp());
        for (int i = 0; i < 4; i++) data(me).spendPoint(KCStatType.LUCK);
        // Removing levels also refunds the spent points, so luck drops from 4 to 0.
        run(me, "/kclevel sublevel 2");
        assertEquals(3, data(me).getLevel());
        assertEquals(0, data(me).getLuck());
        // Removing 10 levels from level 3 stops at level 1.
        run(me, "/kclevel sublevel 10");
        assertEquals(1, data(me).getLevel());
        run(me, "/kclevel setlevel 6");
        assertEquals(6, data(me).getLevel());
        // Setting a level clears the XP.
        assertEquals(0, data(me).getXp());
        data(me).spendPoint(KCStatType.SPEED);
        run(me, "/kclevel reset");
        assertEquals(1, data(me).getLevel());
        assertEquals(0, data(me).getSpeed());
        assertEquals(1, KCClientData.getLevel());

        ServerPlayer other = TestGame.join(0);
        // With a player name the target changes and the sender does not, as the check on me's
        // level below shows.
        run(me, "/kclevel setlevel " + other.name + " 4");
        assertEquals(4, data(other).getLevel());
        run(me, "/kclevel addxp " + other.name + " 20");
        assertEquals(20, data(other).getXp());
        assertEquals(1, data(me).getLevel());
        // A non-op cannot use the subcommand at all, so it reads as unknown.
        assertEquals(List.of("error (red): Unknown or incomplete command"), run(other, "/kclevel addxp 5"));
        assertEquals(List.of("error (red): Integer must not be less than 1, found 0"), run(me, "/kclevel setlevel 0"));
        assertEquals(List.of("error (red): No player was found"), run(me, "/kclevel reset Nobody"));
    }

    @Test
    void helpOpensTheGuideWhichPages() {
        run(local(), "/kclevel help");
        KCGuideScreen guide = assertInstanceOf(KCGuideScreen.class, GAME.client.f_91080_);
        // Widget 1 is the previous-page button, hidden on the first page.
        Button prev = guide.widgets().get(1);
        assertFalse(prev.f_93624_);
        assertTrue(GAME.click(">"));
        assertTrue(prev.f_93624_);
        // 263 and 262 page back and forward, and 256 closes the guide.
        GAME.key(263);
        assertFalse(prev.f_93624_);
        GAME.key(262);
        assertTrue(prev.f_93624_);
        GAME.key(256);
        assertEquals(null, GAME.client.f_91080_);
    }
}
