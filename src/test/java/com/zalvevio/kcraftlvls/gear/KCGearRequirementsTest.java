/*
 * Checks how KCGearRequirements turns three tier levels plus extra "id=level" and "#tag=level"
 * entries into the level an item needs, and how isLocked compares that level with a player's
 * level. Each test first loads its own full set through applySyncedRequirements.
 */
package com.zalvevio.kcraftlvls.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.kcraftlvls.TestGame;
import com.zalvevio.kcraftlvls.network.KCNetwork;

import java.util.List;

import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class KCGearRequirementsTest {
    /** Gives the client the server's requirements back for the other tests. */
    @AfterAll
    static void resync() {
        KCNetwork.syncRequirements(TestGame.local());
    }

    @Test
    void tiersLockIronDiamondAndNetherite() {
        KCGearRequirements.applySyncedRequirements(3, 10, 15, List.of());
        assertEquals(3, KCGearRequirements.getRequiredLevel(Items.f_42385_));
        assertEquals(3, KCGearRequirements.getRequiredLevel(Items.f_42471_));
        assertEquals(10, KCGearRequirements.getRequiredLevel(Items.f_42388_));
        assertEquals(15, KCGearRequirements.getRequiredLevel(Items.f_42481_));
        assertEquals(0, KCGearRequirements.getRequiredLevel(Items.f_42517_));
        // A level equal to the requirement unlocks: at level 2 the 3 needed is not met, at level 3
        // it is.
        assertTrue(KCGearRequirements.isLocked(Items.f_42383_, 2));
        assertFalse(KCGearRequirements.isLocked(Items.f_42383_, 3));
        assertFalse(KCGearRequirements.isLocked(Items.f_42517_, 1));
    }

    @Test
    void extraEntriesForItemsAndTagsTakeTheHighest() {
        KCGearRequirements.applySyncedRequirements(3, 10, 15, List.of(
                "minecraft:iron_pickaxe=5", "#forge:tools=8", "minecraft:iron_sword=30", "minecraft:book=2"));
        // When extra entries match, the highest of them replaces the tier level: Items.f_42385_
        // gets the tag's 8 over its own entry's 5 and its tier's 3.
        assertEquals(8, KCGearRequirements.getRequiredLevel(Items.f_42385_));
        assertEquals(30, KCGearRequirements.getRequiredLevel(Items.f_42383_));
        assertEquals(8, KCGearRequirements.getRequiredLevel(Items.f_42393_)); // below netherite's 15, still wins
        assertEquals(2, KCGearRequirements.getRequiredLevel(Items.f_42517_));
        assertEquals(10, KCGearRequirements.getRequiredLevel(Items.f_42472_)); // armour is not in forge:tools
    }

    @Test
    void badEntriesAreSkipped() {
        // Blank entries, entries without '=', malformed ids, levels that are not numbers or are
        // zero or negative, and unknown items are each dropped without stopping the rest.
        KCGearRequirements.applySyncedRequirements(3, 10, 15, List.of(
                "", "  ", "minecraft:book", "Bad Id!=5", "minecraft:book=abc", "minecraft:book=0",
                "minecraft:book=-3", "minecraft:no_such_item=9", "#forge:tools=x", " minecraft:feather = 4 "));
        // Every book entry above is invalid, so Items.f_42517_ stays at 0.
        assertEquals(0, KCGearRequirements.getRequiredLevel(Items.f_42517_));
        assertEquals(3, KCGearRequirements.getRequiredLevel(Items.f_42385_));
        // The padded entry still counts, so spaces around the id and the level are trimmed.
        assertEquals(4, KCGearRequirements.getRequiredLevel(Items.f_42402_));
    }
}
