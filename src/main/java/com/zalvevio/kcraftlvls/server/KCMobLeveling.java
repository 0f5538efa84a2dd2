package com.zalvevio.kcraftlvls.server;

import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public final class KCMobLeveling {
   private static final String LEVEL_TAG = "KC_MobLevel";
   // Stable UUIDs so attribute modifiers don't stack weirdly
   private static final UUID HP_UUID     = UUID.fromString("dfd63ac0-ffac-47ff-bb45-4f6e9b34c51d");
   private static final UUID DMG_UUID    = UUID.fromString("8a6ad2f1-28f1-4e06-9a01-6b4c4ef64d5d");
   private static final UUID ARMOR_UUID  = UUID.fromString("b94d5e62-7f26-4d2c-9c76-9b2fe9b7d7a5");

   // Scaling curves per level above 1
   private static final double HP_PER_LEVEL     = 0.05D;   // +5% base HP
   private static final double DMG_PER_LEVEL    = 0.08D;   // +8% base damage
   private static final double ARMOR_PER_LEVEL  = 0.5D;   // +0.5 armor points
   private static final double XP_PER_LEVEL     = 0.08D;
   private static final int    VARIANCE         = 2;       // variance around player level: [-2..+2]

   private KCMobLeveling() {}

   /**
    * Levels below 1 are stored as 1. Calling again replaces the earlier name prefix and modifiers
    * instead of adding to them.
    */
   public static void applyLevel(LivingEntity mob, int level) {
      if (level < 1) level = 1;

      CompoundTag tag = mob.getPersistentData();
      tag.m_128405_(LEVEL_TAG, level);

      updateNameplate(mob, level);
      applyModifiers(mob, level);
   }

   /**
    * Mobs without the tag count as level 1, and a stored value below 1 is also read as 1.
    */
   public static int getLevel(LivingEntity mob) {
      CompoundTag tag = mob.getPersistentData();
      if (tag.m_128441_(LEVEL_TAG)) {
         return Math.max(1, tag.m_128451_(LEVEL_TAG));
      }
      return 1;
   }

   public static boolean hasLevelTag(LivingEntity mob) {
      return mob.getPersistentData().m_128441_(LEVEL_TAG);
   }

   public static int rollLevelFor(ServerLevel level, LivingEntity mob) {
      // find nearest player within 32 blocks
      Player player = level.m_45930_(mob, 32.0D);
      if (player instanceof ServerPlayer sp) {
         int playerLv = sp.getCapability(KCPlayerDataProvider.PLAYER_DATA).map(data -> data.getLevel()).orElse(1);
         // With VARIANCE 2 the bound is 5, so 0..4 shifts to -2..+2. A level 1 player still gets
         // at least 1 because of the clamp below.
         int delta = mob.m_217043_().m_188503_(VARIANCE * 2 + 1) - VARIANCE; // [-var..+var]
         return Math.max(1, playerLv + delta);
      }
      return 1;
   }

   /**
    * Example: a level 3 mob with 20 max health gives round(3 + 40) = 43. The result is never below
    * 1.
    */
   public static int getXpForMob(LivingEntity mob) {
      double maxHealth = mob.m_21233_();
      int level = getLevel(mob);
      // level plus twice the mob's max health
      return (int) Math.max(1L, Math.round(level + maxHealth * 2.0D));
   }

   private static void updateNameplate(LivingEntity mob, int level) {
      Component base = mob.m_7770_(); // null if no custom name
      // Dropping an old "Lv N " prefix keeps the name from growing into "Lv 3 Lv 2 ..." on
      // re-levels, and keeps the name that follows it, such as one from a name tag.
      if (base != null && base.getString().startsWith("Lv ")) {
         base = Component.m_237113_(base.getString().replaceFirst("^Lv \\d+ ", ""));
      }
      if (base == null) {
         // default to the mob's type name if no custom name present
         base = mob.m_6095_().m_20676_(); // EntityType name
      }

      Component newName = Component.m_237113_("Lv " + level + " ").m_7220_(base);
      mob.m_6593_(newName);
      // Name not always shown
      mob.m_20340_(false);
   }

   private static void applyModifiers(LivingEntity mob, int level) {
      // Compute bonuses
      double hpBonus = HP_PER_LEVEL * Math.max(0, level - 1);
      double dmgBonus = DMG_PER_LEVEL * Math.max(0, level - 1);
      double armorBonus = ARMOR_PER_LEVEL * Math.max(0, level - 1);

      setModifier(mob, Attributes.f_22276_, HP_UUID, "zalvevio_mob_hp", hpBonus, AttributeModifier.Operation.MULTIPLY_BASE);
      setModifier(mob, Attributes.f_22281_, DMG_UUID, "zalvevio_mob_damage", dmgBonus, AttributeModifier.Operation.MULTIPLY_BASE);
      setModifier(mob, Attributes.f_22284_, ARMOR_UUID, "zalvevio_mob_armor", armorBonus, AttributeModifier.Operation.ADDITION);

      // Heal to new max
      AttributeInstance maxHp = mob.m_21051_(Attributes.f_22276_);
      // This runs after the modifiers, so health is set to the already raised maximum.
      if (maxHp != null) {
         mob.m_21153_((float) maxHp.m_22135_());
      }
   }

   private static void setModifier(LivingEntity mob, Attribute attr, UUID uuid, String name, double amount, AttributeModifier.Operation op) {
      AttributeInstance inst = mob.m_21051_(attr);
      // Mobs that lack this attribute are skipped.
      if (inst == null) return;
      // Remove old
      AttributeModifier old = inst.m_22111_(uuid);
      // The fixed UUID lets the previous modifier be found and removed first, so the bonus is
      // replaced rather than stacked.
      if (old != null) inst.m_22130_(old);
      // Apply new (skip zero)
      if (amount != 0.0D) {
         inst.m_22118_(new AttributeModifier(uuid, name, amount, op));
      }
   }
}
