/*
 * Checks that killing a mob shows a boss bar with level and XP progress, that the bar hides after
 * four seconds without XP or on logout, and that hud.bossbarEnabled turns it off. Also checks that
 * the common config TestGame wrote with an empty extra item list holds the full list once the mod
 * has loaded.
 */
package com.zalvevio.kcraftlvls;

import static com.zalvevio.kcraftlvls.TestGame.GAME;
import static com.zalvevio.kcraftlvls.TestGame.seen;
import static com.zalvevio.kcraftlvls.TestGame.withConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.kcraftlvls.config.KCConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class BossbarAndConfigTest {
    private static List<String> kill(ServerPlayer player) {
        // The mob is far from every player with a first number of 1, so one unarmed hit kills it.
        // Each kill here adds 3 XP.
        Mob mob = GAME.spawn(GAME.newMob("zombie", 1, 500, 64, 500));
        return seen(player, () -> GAME.attack(player, mob, false));
    }

    @Test
    void xpGainShowsTheBossBarUntilFourQuietSecondsAndLogout() throws Exception {
        ServerPlayer player = TestGame.join(0);
        assertTrue(kill(player).contains("boss bar shown: Level 1  -  3 / 72 XP (4%)"));
        // A tick right after the gain changes nothing, because the quiet time has not passed.
        assertEquals(List.of(), seen(player, () -> GAME.tick(player, 1, 0f)));
        // Just over four seconds of real time, so the next tick hides the bar.
        Thread.sleep(4100);
        assertEquals(List.of("boss bar hidden"), seen(player, () -> GAME.tick(player, 1, 0f)));
        // After hiding, the next gain shows the bar again: 6 / 72 is 8.3%, shown as 8%. The kill
        // after that only updates it, and 9 / 72 = 12.5% is shown as 13%.
        assertTrue(kill(player).contains("boss bar shown: Level 1  -  6 / 72 XP (8%)"));
        assertTrue(kill(player).contains("boss bar: Level 1  -  9 / 72 XP (13%)"));
        assertEquals(List.of("boss bar hidden"), seen(player, () -> GAME.leave(player)));

        ServerPlayer quiet = TestGame.join(0);
        withConfig("common", "hud.bossbarEnabled", false,
                () -> assertTrue(kill(quiet).stream().noneMatch(l -> l.startsWith("boss bar"))));
    }

    @Test
    void anEmptiedExtraItemListIsRefilledWhenTheModLoads() throws Exception {
        String file = Files.readString(FMLPaths.CONFIGDIR.get().resolve("kcraftlvls-common.toml"));
        assertTrue(file.contains("\"projecte:dm_sword=35\"") && file.contains("\"projecte:gem_leggings=100\""), file);
        assertEquals(24, KCConfig.EXTRA_ITEM_REQUIREMENTS.get().size());
    }
}
