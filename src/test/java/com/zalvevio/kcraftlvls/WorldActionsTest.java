/*
 * Plays world actions against the shared game and checks the mod's effects. XP from kills is
 * shared by every attacker, mobs are levelled from the nearest player, and stat points change
 * attributes, damage, mining, prices, loot and hunger. Gear above the player's level is locked,
 * and the client takes the server's requirements. Tests that change global state (config, loaded
 * mods, the world's random source) put it back before finishing.
 */
package com.zalvevio.kcraftlvls;

import static com.zalvevio.kcraftlvls.TestGame.GAME;
import static com.zalvevio.kcraftlvls.TestGame.data;
import static com.zalvevio.kcraftlvls.TestGame.local;
import static com.zalvevio.kcraftlvls.TestGame.seen;
import static com.zalvevio.kcraftlvls.TestGame.stats;
import static com.zalvevio.kcraftlvls.TestGame.withConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.kcraftlvls.gear.KCGearRequirements;
import com.zalvevio.kcraftlvls.player.KCAttributeApplier;
import com.zalvevio.kcraftlvls.player.KCStatType;
import com.zalvevio.kcraftlvls.server.KCMobLeveling;

import host.Game;
import host.lootr.LootrChestBlockEntity;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;

class WorldActionsTest {
    /** A mob far from every player, so it stays level 1. */
    private static Mob farMob(double maxHealth) {
        return GAME.spawn(GAME.newMob("zombie", maxHealth, 500, 64, 500));
    }

    /**
     * The current value of the player's attribute instance, after modifiers.
     */
    private static double value(ServerPlayer player, net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return player.m_21051_(attribute).m_22135_();
    }

    @Test
    void everyPlayerWhoHurtAKillGetsItsXp() {
        ServerPlayer me = local();
        ServerPlayer other = TestGame.join(0);
        stats(me, 1, null, 0);
        // Two XP short of level 2, so any kill XP over 2 makes a level-up here.
        data(other).setXp(70);
        Mob mob = farMob(2);
        // me's hit leaves the 2-health mob alive and other's hit kills it; each of them gets XP
        // for having hurt it.
        GAME.attack(me, mob, false);
        List<String> theirs = seen(other, () -> GAME.attack(other, mob, false));
        assertEquals(5, data(me).getXp()); // level 1 + 2 × 2 health
        assertEquals(2, data(other).getLevel());
        // 70 + 5 = 75, less the 72 needed, leaves 3 at level 2.
        assertEquals(3, data(other).getXp());
        assertTrue(me.seen.contains("chat: + 5 XP"));
        assertTrue(theirs.containsAll(List.of("packet: XpGainPacket (its client is not played here)",
                "title: LEVEL UP!", "subtitle: Level 2", "title times: 10/40/15", "particles: 50")));
        assertTrue(theirs.stream().anyMatch(l -> l.startsWith("sound: entity.player.levelup")));

        Mob shot = farMob(1);
        // The 1-health mob gives 1 + 2 × 1 = 3 XP. Only the chat line is suppressed, so XP still
        // reaches 5 + 3 = 8.
        withConfig("client", "hud.chatXpEnabled", false, () -> assertFalse(seen(me, () -> GAME.attack(me, shot, true)).contains("chat: + 3 XP")));
        assertEquals(8, data(me).getXp());
    }

    @Test
    void mobsAreLevelledAroundTheNearestPlayer() {
        stats(local(), 10, null, 0);
        Mob mob = GAME.spawn(GAME.newMob("zombie", 20, 3, 64, 3));
        int level = KCMobLeveling.getLevel(mob);
        // Level 10 for the nearby player, and the mob's level lands within 2 of it.
        assertTrue(level >= 8 && level <= 12, "level " + level);
        assertEquals("Lv " + level + " Zombie", mob.m_7770_().getString());
        // Max health grows 5% per level above 1; for example level 9 gives 20 × 1.4 = 28.
        assertEquals(20 * (1 + 0.05 * (level - 1)), mob.m_21233_(), 1e-9);
        assertEquals(mob.m_21233_(), mob.m_21223_());
        assertEquals(0.5 * (level - 1), mob.m_21051_(Attributes.f_22284_).m_22135_(), 1e-9);

        CompoundTag stored = new CompoundTag();
        stored.m_128405_("KC_MobLevel", 30);
        // A stored KC_MobLevel is kept as it is, even though the nearest player is at level 10.
        assertEquals("Lv 30 Skeleton", GAME.loadFromDisk(GAME.newMob("skeleton", 20, 4, 64, 4), stored).m_7770_().getString());
        // Without a stored level and far from every player, the loaded mob gets level 1.
        assertEquals(1, KCMobLeveling.getLevel(GAME.loadFromDisk(GAME.newMob("skeleton", 20, 600, 64, 600), new CompoundTag())));

        Mob tagged = GAME.newMob("spider", 16, 5, 64, 5);
        tagged.getPersistentData().m_128405_("KC_MobLevel", 3);
        Mob untagged = GAME.newMob("spider", 16, 6, 64, 6);
        GAME.loadChunk(0, 0, tagged, untagged);
        // The tagged mob is left unrenamed by the chunk load, while the untagged one gets a level
        // tag.
        assertNull(tagged.m_7770_());
        assertTrue(KCMobLeveling.hasLevelTag(untagged));

        KCMobLeveling.applyLevel(tagged, 50);
        // Ticks exactly up to the next multiple of 18000 of the player's tick count; for example
        // at count 100 it runs 17900 ticks. At that point the level 50 is brought back near the
        // player's level 10.
        GAME.tick(local(), 18000 - local().f_19797_ % 18000, 0f);
        assertTrue(KCMobLeveling.getLevel(tagged) <= 12);
    }

    @Test
    void statsSetAttributesOnLoginAndOnALootrChest() {
        ServerPlayer player = TestGame.join(0);
        // Each call keeps level 10 and adds points, so 9 points end up spent across five stats.
        stats(player, 10, KCStatType.STRENGTH, 2);
        stats(player, 10, KCStatType.VITALITY, 2);
        stats(player, 10, KCStatType.SPEED, 2);
        stats(player, 10, KCStatType.LUCK, 2);
        stats(player, 10, KCStatType.INTELLIGENCE, 1);
        GAME.leave(player);
        ServerPlayer back = GAME.join(player.name, 0);
        // After relog each bonus comes from saved data; for example 2 strength points give 1 + 2 ×
        // 0.5 = 2.0.
        assertEquals(2.0, value(back, Attributes.f_22281_));
        assertEquals(22.0, value(back, Attributes.f_22276_));
        assertEquals(0.11, value(back, Attributes.f_22279_), 1e-9);
        assertEquals(4.2, value(back, Attributes.f_22283_), 1e-9);
        assertEquals(1.0, value(back, Attributes.f_22286_));
        assertEquals(4.54, value(back, net.minecraftforge.common.ForgeMod.BLOCK_REACH.get()), 1e-9);

        GAME.placeBlockEntity(new BlockPos(1, 64, 1), new BlockEntity());
        GAME.placeBlockEntity(new BlockPos(2, 64, 1), new LootrChestBlockEntity());
        AttributeInstance damage = back.m_21051_(Attributes.f_22281_);
        // The strength modifier is removed so each right-click shows whether opening the block
        // puts it back.
        damage.m_22130_(damage.m_22111_(KCAttributeApplier.STR_UUID));
        GAME.rightClickBlock(back, new BlockPos(1, 64, 1));
        assertEquals(1.0, damage.m_22135_());
        // Without lootr loaded, even a lootr chest does not reapply stats. The list is restored to
        // the Set.of("lootr") the game booted with.
        ModList.get().setLoadedMods(Set.of());
        GAME.rightClickBlock(back, new BlockPos(2, 64, 1));
        assertEquals(1.0, damage.m_22135_());
        ModList.get().setLoadedMods(Set.of("lootr"));
        GAME.rightClickBlock(back, new BlockPos(2, 64, 1));
        assertEquals(2.0, damage.m_22135_());
        withConfig("common", "enabled_stats.enableStrength", false, () -> {
            GAME.rightClickBlock(back, new BlockPos(2, 64, 1));
            // With strength disabled, reapplying on the chest leaves the damage at the base 1.0.
            assertEquals(1.0, damage.m_22135_());
        });
    }

    @Test
    void dexterityStrengthAndSpeedChangeCombatAndMining() {
        ServerPlayer player = TestGame.join(0);
        Mob mob = farMob(100);
        stats(player, 20, KCStatType.DEXTERITY, 10);
        GAME.mobHurts(mob, player, 10);
        assertEquals(11.0f, player.m_21223_(), 1e-4); // 10% less: 9 taken
        withConfig("common", "stats.dexReductionPerPoint", 0.1, () -> {
            // Health is reset to 20 before the second hit so only that hit's damage is measured.
            player.m_21153_(20);
            GAME.mobHurts(mob, player, 10);
            assertEquals(16.0f, player.m_21223_(), 1e-4); // capped at 60%: 4 taken
        });

        stats(player, 20, KCStatType.STRENGTH, 4);
        GAME.attack(player, mob, false);
        assertEquals(95.0f, mob.m_21223_(), 1e-4); // 1 + 4 × 0.5 attack damage, + 4 × 0.5 unarmed
        GAME.hold(player, new ItemStack(Items.f_42517_));
        GAME.attack(player, mob, false);
        // Holding a book removes the unarmed bonus, so the hit does 1 + 2 = 3 and health drops
        // from 95 to 92.
        assertEquals(92.0f, mob.m_21223_(), 1e-4);

        ServerPlayer me = local(); // its client mines with its own break speed
        GAME.chat(me, "/kclevel reset");
        assertEquals(1.0f, GAME.mine(me, "stone", new BlockPos(0, 60, 0)));
        stats(me, 40, KCStatType.SPEED, 10);
        // 10 speed points raise the break speed from 1.0 to 1.2.
        assertEquals(1.2f, GAME.mine(me, "stone", new BlockPos(0, 60, 0)), 1e-6);
        GAME.chat(me, "/kclevel reset");
    }

    @Test
    void intelligenceLowersVillagerPricesOnce() {
        ServerPlayer player = TestGame.join(0);
        stats(player, 20, KCStatType.INTELLIGENCE, 10);
        AbstractVillager villager = (AbstractVillager) GAME.newMob("villager", 20, 3, 64, 0);
        for (int cost : new int[]{5, 2, 1}) villager.m_6616_().add(new MerchantOffer(new ItemStack(Game.item("emerald"), cost), new ItemStack(Items.f_42517_)));
        GAME.spawn(villager);
        GAME.rightClick(player, villager);
        GAME.rightClick(player, villager);
        // With 10 intelligence, costs 5 and 2 become 3 and 1 and 1 stays 1. The second right-click
        // lowers nothing further.
        assertEquals(List.of(3, 1, 1), villager.m_6616_().stream().map(o -> o.m_45358_().m_41613_()).toList());
    }

    @Test
    void luckRaisesLootingAndCanDoubleBlockDrops() {
        ServerPlayer player = TestGame.join(0);
        stats(player, 30, KCStatType.LUCK, 20);
        // 20 luck points give looting 10.
        assertTrue(seen(player, () -> GAME.attack(player, farMob(1), false)).contains("Lv 1 Zombie died; loot rolled with looting 10"));
        RandomSource random = GAME.overworld.f_46441_;
        try {
            for (double roll : new double[]{0.05, 0.5}) {
                // The world's random source is replaced so the extra-drop roll is fixed. 0.05 is
                // below 0.1 and doubles the dirt drop; 0.5 does not.
                GAME.overworld.f_46441_ = new RandomSource(0) {
                    @Override
                    public double m_188500_() {
                        return roll;
                    }
                };
                long drops = seen(player, () -> GAME.mine(player, "dirt", new BlockPos(0, 63, 0))).stream().filter(l -> l.startsWith("dropped: 1 minecraft:dirt")).count();
                assertEquals(roll < 0.1 ? 2 : 1, drops);
                // stone without a pickaxe drops nothing, extra roll or not
                assertFalse(seen(player, () -> GAME.mine(player, "stone", new BlockPos(0, 60, 0))).stream().anyMatch(l -> l.startsWith("dropped:")));
            }
        } finally {
            // The shared world must get its own random source back.
            GAME.overworld.f_46441_ = random;
        }
    }

    @Test
    void gearAboveTheLevelIsLocked() {
        ServerPlayer player = TestGame.join(0);
        Mob mob = farMob(50);
        GAME.hold(player, new ItemStack(Items.f_42383_));
        // The held item needs level 3, so the level-1 player's attack is refused and the mob keeps
        // all 50.
        assertTrue(seen(player, () -> GAME.attack(player, mob, false)).contains("action bar: You must be level 3 to use that weapon!"));
        assertEquals(50.0f, mob.m_21223_());
        GAME.hold(player, new ItemStack(Items.f_42385_));
        // Mining while holding the other locked item falls to 0.05.
        assertEquals(0.05f, GAME.mine(player, "stone", new BlockPos(0, 60, 0)));

        GAME.equip(player, EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
        // The locked helmet is not worn; it goes to inventory slot 0.
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertEquals(Items.f_42468_, player.m_150109_().items.get(0).m_41720_());
        // Slots 1 to 35 are filled, so the locked boots have nowhere to go and are dropped.
        for (int i = 1; i < 36; i++) player.m_150109_().m_36054_(new ItemStack(Items.f_42517_));
        assertTrue(seen(player, () -> GAME.equip(player, EquipmentSlot.FEET, new ItemStack(Items.f_42471_))).stream()
                .anyMatch(l -> l.startsWith("dropped: 1 minecraft:iron_boots")));

        // m_8061_ puts the chestplate on directly, without the equip check.
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
        GAME.mobHurts(mob, player, 10);
        // At level 1 the locked chestplate makes a 10-damage hit cost 13.5; at level 10 the same
        // hit costs 10.
        assertEquals(6.5f, player.m_21223_(), 1e-4);
        stats(player, 10, null, 0);
        player.m_21153_(20);
        GAME.mobHurts(mob, player, 10);
        assertEquals(10.0f, player.m_21223_(), 1e-4);
    }

    @Test
    void theClientUsesTheServersRequirementsAfterLogin() {
        // Two nested config changes. The relog makes the server send its requirements, which the
        // client then reads.
        withConfig("common", "requirements.requiredLevelIron", 7, () -> withConfig("common", "requirements.extraItemRequirements", List.of("minecraft:book=9"), () -> {
            relogLocal();
            assertEquals(7, KCGearRequirements.getRequiredLevel(Items.f_42383_));
            assertEquals(9, KCGearRequirements.getRequiredLevel(Items.f_42517_));
        }));
        // After both values are restored, a second relog brings the default level 3 back to the
        // client.
        relogLocal();
        assertEquals(3, KCGearRequirements.getRequiredLevel(Items.f_42383_));
    }

    private static void relogLocal() {
        ServerPlayer me = local();
        GAME.leave(me);
        // Rejoins with op level 4, as the local player was joined at boot.
        GAME.join(me.name, 4);
    }

    @Test
    void vitalityGrantsSaturationOncePerTierAndSlowsHunger() {
        ServerPlayer player = TestGame.join(0);
        ServerPlayer plain = TestGame.join(0);
        stats(player, 20, KCStatType.VITALITY, 4);
        GAME.tick(player, 2, 0f);
        // 4 vitality points give 7.0 after two ticks.
        assertEquals(7.0f, player.m_36324_().m_38702_());
        stats(player, 20, KCStatType.VITALITY, 2);
        GAME.tick(player, 1, 0f);
        // Adding 2 points reaches the next tier, which adds exactly one more point without
        // granting the earlier tiers again.
        assertEquals(8.0f, player.m_36324_().m_38702_());
        GAME.tick(player, 10, 0.1f);
        GAME.tick(plain, 10, 0.1f);
        // Both players tick 10 times with 0.1; the plain one reaches 1.0.
        assertEquals(0.85f, player.m_36324_().m_150380_(), 1e-4); // 3 tiers: 15% less
        assertEquals(1.0f, plain.m_36324_().m_150380_(), 1e-4);
    }
}
