/*
 * Checks KCPlayerData's level arithmetic against the loaded config: the XP each level needs, gains
 * that cross several levels, stat points earned per level and spent under caps and toggles,
 * refunds when the level drops, and clamping when NBT is loaded.
 */
package com.zalvevio.kcraftlvls.player;

import static com.zalvevio.kcraftlvls.TestGame.withConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.kcraftlvls.TestGame;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KCPlayerDataTest {
    @BeforeAll
    static void bootTheGameForItsConfigs() {
        // Getting the local game first makes its configs available to the tests below.
        assertTrue(TestGame.local() != null);
    }

    private static KCPlayerData atLevel(int level) {
        KCPlayerData data = new KCPlayerData();
        data.setLevel(level);
        return data;
    }

    @Test
    void xpCurveFollowsTheConfigWithAFloorOf25() {
        assertEquals(72, atLevel(1).getXpNeededForNextLevel()); // 50 + 1^1.8 * 22
        assertEquals(209, atLevel(3).getXpNeededForNextLevel()); // 50 + 3^1.8 * 22 = 208.9
        // With base 1 and multiplier 0.1, level 1 needs 1 + 1^1.8 * 0.1 = 1.1, which the floor
        // raises to 25.
        withConfig("common", "leveling.xpBase", 1.0, () -> withConfig("common", "leveling.xpMultiplier", 0.1,
                () -> assertEquals(25, atLevel(1).getXpNeededForNextLevel())));
    }

    @Test
    void oneGainCanRaiseSeveralLevelsAndCarriesTheRest() {
        KCPlayerData data = new KCPlayerData();
        assertFalse(data.addXp(0));
        assertFalse(data.addXp(71));
        assertTrue(data.addXp(1 + 127 + 5)); // finishes level 1 (72), all of level 2 (127), 5 over
        assertEquals(3, data.getLevel());
        // The 5 left over after level 2 stays as XP toward level 3.
        assertEquals(5, data.getXp());
    }

    @Test
    void pointsAreEarnedPerLevelAndSpentPerStat() {
        KCPlayerData data = atLevel(5);
        // Level 5 gives 4 points, one per level after the first.
        assertEquals(4, data.getAvailablePoints());
        for (int i = 0; i < 4; i++) assertTrue(data.spendPoint(KCStatType.STRENGTH));
        assertFalse(data.spendPoint(KCStatType.DEXTERITY));
        assertEquals(4, data.getStrength());
        assertEquals(0, data.getAvailablePoints());
        // With pointCost 2, the single point earned at level 2 cannot pay for one stat.
        withConfig("common", "points.pointCost", 2, () -> assertFalse(atLevel(2).spendPoint(KCStatType.LUCK)));
    }

    @Test
    void capsAndDisabledStatsRefuseAPoint() {
        KCPlayerData data = atLevel(40);
        // Level 40 has 39 points, so the cap, not the points, stops the sixteenth.
        for (int i = 0; i < 15; i++) assertTrue(data.spendPoint(KCStatType.SPEED));
        assertFalse(data.spendPoint(KCStatType.SPEED)); // capSpeed 15
        assertEquals(15, data.getSpeed());
        // A disabled stat and a null stat are both refused without spending, so luck stays 0.
        withConfig("common", "enabled_stats.enableLuck", false, () -> assertFalse(data.spendPoint(KCStatType.LUCK)));
        assertFalse(data.spendPoint(null));
        assertEquals(0, data.getLuck());
    }

    @Test
    void loweringTheLevelBelowWhatIsSpentRefundsEveryPointAndTrimsXp() {
        // A refund happens only when the level earns fewer points than are spent, and then the
        // whole spend goes back, not just the excess.
        KCPlayerData data = atLevel(5);
        data.spendPoint(KCStatType.STRENGTH);
        data.spendPoint(KCStatType.STRENGTH);
        data.spendPoint(KCStatType.VITALITY);
        data.setLevel(4); // 3 earned, 3 spent: kept
        assertEquals(3, data.getTotalSpentPoints());
        data.setLevel(3); // 2 earned, 3 spent: all refunded
        assertEquals(0, data.getTotalSpentPoints());
        assertEquals(2, data.getAvailablePoints());
        data.setXp(10_000);
        // Level 0 is raised to 1, and the 10000 XP is cut to 71, one below the 72 that level 1
        // needs.
        data.setLevel(0);
        assertEquals(1, data.getLevel());
        assertEquals(71, data.getXp());
    }

    @Test
    void loadingClampsToTheCapsAndTheLevel() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Level", 0);
        tag.m_128405_("XP", -5);
        tag.m_128405_("Speed", 3);
        KCPlayerData data = new KCPlayerData();
        data.loadNBT(tag);
        assertEquals(1, data.getLevel());
        assertEquals(0, data.getXp());
        assertEquals(0, data.getSpeed()); // level 1 cannot pay for 3 points

        tag.m_128405_("Level", 50);
        tag.m_128405_("Speed", 40);
        tag.m_128405_("Dexterity", -2);
        data.loadNBT(tag);
        // Level 50 has 49 points, so Speed 40 is held at the cap of 15 and Dexterity -2 at 0.
        assertEquals(15, data.getSpeed());
        assertEquals(0, data.getDexterity());
        // Saving writes back the level that was loaded.
        assertEquals(tag.m_128451_("Level"), data.saveNBT().m_128451_("Level"));
    }
}
