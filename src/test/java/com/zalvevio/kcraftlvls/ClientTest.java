/*
 * Drives the local client's screens, HUD, mob health bars and tooltips through the game. It checks
 * pixels of rendered PNGs and the server data that buttons change. All tests share one game and
 * one local player, so each sets the level it needs with stats and closes or resyncs what it
 * changed before finishing.
 */
package com.zalvevio.kcraftlvls;

import static com.zalvevio.kcraftlvls.TestGame.GAME;
import static com.zalvevio.kcraftlvls.TestGame.data;
import static com.zalvevio.kcraftlvls.TestGame.local;
import static com.zalvevio.kcraftlvls.TestGame.stats;
import static com.zalvevio.kcraftlvls.TestGame.withConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.kcraftlvls.client.KCClientData;
import com.zalvevio.kcraftlvls.client.KCStatsDetailScreen;
import com.zalvevio.kcraftlvls.client.KCStatsScreen;
import com.zalvevio.kcraftlvls.network.KCNetwork;
import com.zalvevio.kcraftlvls.player.KCStatType;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Renders to a temporary PNG and reads it back. IOException is rethrown unchecked so the
     * method can be used inside assertions and lambdas.
     */
    private static BufferedImage render() {
        try {
            Path png = Files.createTempFile("screen", ".png");
            GAME.render(png);
            return ImageIO.read(png.toFile());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Button button(String label) {
        // Takes the first widget of the open screen whose label matches exactly. orElseThrow fails
        // the test when no such button exists.
        return GAME.client.f_91080_.widgets().stream().filter(b -> b.m_6035_().getString().equals(label)).findFirst().orElseThrow();
    }

    /** The button's black border is drawn, not hidden under the panel. */
    private static boolean shown(String label) {
        Button b = button(label);
        // Reads the pixel at the button's top-left corner, where the black border sits when the
        // button is drawn above the panel.
        return render().getRGB(b.x, b.y) == 0xFF000000;
    }

    @Test
    void keyOOpensTheStatsScreenWithItsButtons() {
        // Level 2 with no points spent, which leaves one point to spend, so + starts active.
        stats(local(), 2, null, 0);
        GAME.key('O');
        assertInstanceOf(KCStatsScreen.class, GAME.client.f_91080_);
        assertTrue(shown("X"));
        assertTrue(button("+").f_93623_);
        stats(local(), 1, null, 0);
        // The render redraws the open screen after the sync to level 1, and after it + is
        // inactive.
        render();
        assertFalse(button("+").f_93623_);
        assertTrue(GAME.click("Details"));
        assertInstanceOf(KCStatsDetailScreen.class, GAME.client.f_91080_);
        assertTrue(shown("Back"));
        assertTrue(GAME.click("Back"));
        assertInstanceOf(KCStatsScreen.class, GAME.client.f_91080_);
        assertTrue(GAME.click("X"));
        assertNull(GAME.client.f_91080_);
    }

    @Test
    void plusAndRespecChangeTheServerAndSyncBack() {
        ServerPlayer me = local();
        stats(me, 2, null, 0);
        GAME.key('O');
        render();
        // Respec is inactive while no point has been spent.
        assertFalse(button("Respec").f_93623_);
        assertTrue(GAME.click("+"));
        assertEquals(1, data(local()).getStrength());
        // One strength point: 1 + 0.5 = 1.5.
        assertEquals(1.5, local().m_21051_(Attributes.f_22281_).m_22135_());
        assertEquals(1, KCClientData.getStrength());
        assertEquals(0, KCClientData.getAvailablePoints());
        render();
        assertFalse(GAME.click("+")); // inactive with no points left
        // onPress skips the inactive check that click makes, so this shows the server still
        // refuses: strength stays at 1.
        button("+").onPress(); // and its action sends nothing either
        assertEquals(1, data(local()).getStrength());
        assertTrue(GAME.click("Respec"));
        assertEquals(0, data(local()).getTotalSpentPoints());
        assertEquals(1.0, local().m_21051_(Attributes.f_22281_).m_22135_());
        assertEquals(1, KCClientData.getAvailablePoints());
        // Key 256 closes the screen so later tests start without one.
        GAME.key(256);
    }

    @Test
    void levelledMobsGetAHealthBarColouredByHealth() {
        stats(local(), 1, null, 0);
        Mob mob = GAME.spawn(GAME.newMob("zombie", 20, 40, 64, 0));
        // Pairs of health and expected bar colour, on a maximum of 20. Health 10 still gets the
        // middle colour and 11 the top one. The colours are negative ints small enough to be exact
        // as floats, so (int) (long) recovers them; for example 0xFFFF5555 is -43691.
        for (float[] c : new float[][]{{5, 0xFFFF5555}, {10, 0xFFFFAA00}, {11, 0xFF55FF55}}) {
            mob.m_21153_(c[0]);
            List<String> drawn = GAME.renderMob(mob);
            assertEquals(List.of("name tag \"" + mob.m_7770_().getString() + "\"", "quad 0xFF222222", "quad 0xFF550000",
                    String.format("quad 0x%08X", (int) (long) c[1]), "text \"[" + (int) c[0] + "/20]\" 0xFFFFFFFF"), drawn);
            assertFalse(mob.m_20151_());
        }
        mob.m_6593_(Component.m_237113_("Bob"));
        mob.m_20340_(true);
        // Once a name is set through m_6593_ and m_20340_(true), only the name tag is drawn and no
        // bar follows.
        assertEquals(List.of("name tag \"Bob\""), GAME.renderMob(mob));
        assertTrue(mob.m_20151_());
    }

    @Test
    void tooltipsShowTheRequiredLevel() {
        KCNetwork.syncRequirements(local());
        // A tooltip gets the required-level line only when the item has a requirement.
        assertEquals(List.of("minecraft:diamond_sword", "Required Level: 10"), GAME.tooltip(new ItemStack(Items.f_42388_)));
        assertEquals(List.of("minecraft:book"), GAME.tooltip(new ItemStack(Items.f_42517_)));
        withConfig("common", "requirements.extraItemRequirements", List.of("minecraft:book=4"), () -> {
            // Changing the config alone does not reach the client; it takes another sync.
            KCNetwork.syncRequirements(local());
            assertEquals(List.of("minecraft:book", "Required Level: 4"), GAME.tooltip(new ItemStack(Items.f_42517_)));
        });
        // Resyncs after the config is restored so later tests see the original requirements.
        KCNetwork.syncRequirements(local());
    }

    @Test
    void hudDrawsLevelXpAndBarUnlessHidden() {
        ServerPlayer me = local();
        GAME.chat(me, "/kclevel reset");
        GAME.chat(me, "/kclevel addxp 36"); // half of 72
        BufferedImage hud = render();
        // The HUD is anchored to the bottom of the image; the bar row is 26 pixels below the top
        // of the text row at height - 40.
        int barY = hud.getHeight() - 40 + 26;
        // Just left of the bar's middle, inside the half filled by 36 of 72 XP.
        assertTrue((hud.getRGB(10 + 58, barY) & 0xFF00) > 0x9000, "filled half is green");
        assertEquals(0x2E, hud.getRGB(10 + 62, barY) >> 8 & 0xFF, "empty part blended once over the ground"); // 0x8A / 3
        assertTrue(textDrawn(hud));
        withConfig("client", "hud.hudEnabled", false, () -> assertFalse(textDrawn(render())));
        GAME.client.f_91066_.f_92062_ = true;
        assertFalse(textDrawn(render()));
        GAME.client.f_91066_.f_92062_ = false;
        // With the local player gone no HUD is drawn. It rejoins under the same name at op level 4
        // so local() works for later tests.
        GAME.leave(me);
        assertFalse(textDrawn(render()));
        GAME.join(me.name, 4);
    }

    /** Whether the HUD's white "Level:" text is in its place. */
    private static boolean textDrawn(BufferedImage image) {
        // Any pure white pixel in x 10–59 over the eight rows from height - 40 counts as the text.
        for (int x = 10; x < 60; x++) {
            for (int y = image.getHeight() - 40; y < image.getHeight() - 32; y++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF) return true;
            }
        }
        return false;
    }
}
