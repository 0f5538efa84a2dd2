/*
 * Defines the six player stats, each with a numeric id, a display label and a description, and
 * answers per-stat questions from KCConfig. getEffect rebuilds the description text from the
 * current config rates and toggles on every call, so changed settings show up without touching the
 * constants. isEnabled reports each stat's master switch, and byId turns a stored numeric id back
 * into a constant.
 */
package com.zalvevio.kcraftlvls.player;

import com.zalvevio.kcraftlvls.config.KCConfig;

public enum KCStatType {
   STRENGTH(0, "Strength", "+0.5 attack damage per point (cap: 100)"),
   DEXTERITY(1, "Dexterity", "1% damage reduction per point (cap: 60)"),
   INTELLIGENCE(2, "Intelligence", "1 emerald discount per 5 pts\n+0.04 reach per point"),
   VITALITY(3, "Vitality", "+1 heart/2 pts\n+1 food/2 pts\n-5% hunger/2 pts (cap: 100)"),
   SPEED(4, "Speed", "+0.5% move\n+0.1 swing per point (cap: 15)"),
   LUCK(5, "Luck", "Looting +1/2 pts\nDouble drops +0.5%/pt (max 50%)");

   /**
    * Key used by byId; the declared ids run 0 to 5 in declaration order.
    */
   private final int id;
   private final String label;
   private final String effect;

   KCStatType(int id, String label, String effect) {
      this.id = id;
      this.label = label;
      this.effect = effect;
   }

   public int getId() {
      return this.id;
   }

   public String getLabel() {
      return this.label;
   }

   /**
    * Builds one line per active benefit. Rates stored as fractions are multiplied by 100 before
    * formatting, so a move rate of 0.005 prints as "+0.5% move".
    */
   public String getEffect() {
      switch (this) {
         case STRENGTH:
            StringBuilder sb = new StringBuilder();
            // The attack line is always present, only the unarmed line depends on its toggle, and
            // the cap line always comes last.
            sb.append(String.format("+%.1f attack damage per point", KCConfig.STR_PER_POINT.get()));
            if (KCConfig.ENABLE_STR_UNARMED.get()) {
               sb.append(String.format("\n+%.1f unarmed damage per point", KCConfig.UNARMED_STR_PER_POINT.get()));
            }
            sb.append(String.format("\n(cap: %d)", KCConfig.CAP_STRENGTH.get()));
            return sb.toString();
         case DEXTERITY:
            // A per-point value of 0.01 prints as "1%" and a cap of 0.6 as "60%", because %.0f
            // shows whole percentages.
            return KCConfig.ENABLE_DEX_REDUCTION.get() 
               ? String.format("%.0f%% damage reduction per point (cap: %.0f%%)", KCConfig.DEX_REDUCTION_PER_POINT.get() * 100D, KCConfig.DEX_REDUCTION_CAP.get() * 100D)
               : "No active benefits (reduction disabled)";
         case INTELLIGENCE:
            StringBuilder intSb = new StringBuilder();
            // The flag adds a newline only between entries, so with discount off the reach line
            // starts without a blank line.
            boolean hasIntBenefit = false;
            if (KCConfig.ENABLE_INT_DISCOUNT.get()) {
               intSb.append(String.format("1 emerald discount per %d pts", KCConfig.INTELLIGENCE_PER_DISCOUNT.get()));
               hasIntBenefit = true;
            }
            if (KCConfig.ENABLE_INT_REACH.get()) {
               if (hasIntBenefit) intSb.append("\n");
               intSb.append(String.format("+%.2f reach per point", KCConfig.REACH_PER_POINT.get()));
            }
            // With both toggles off the builder stays empty and only the fallback text is
            // returned, with no cap line.
            return intSb.isEmpty() ? "No active benefits" : intSb.toString();
         case VITALITY:
            StringBuilder vitSb = new StringBuilder();
            boolean hasVitBenefit = false;
            if (KCConfig.ENABLE_VIT_HEALTH.get()) {
               // The vitality lines are fixed text and do not read per-point rates from KCConfig.
               vitSb.append("+1 heart/2 pts");
               hasVitBenefit = true;
            }
            if (KCConfig.ENABLE_VIT_FOOD.get()) {
               if (hasVitBenefit) vitSb.append("\n");
               vitSb.append("+1 food/2 pts");
               hasVitBenefit = true;
            }
            if (KCConfig.ENABLE_VIT_HUNGER.get()) {
               if (hasVitBenefit) vitSb.append("\n");
               vitSb.append("-5% hunger/2 pts");
            }
            if (vitSb.isEmpty()) vitSb.append("No active benefits");
            // The cap line is added even after the fallback, giving "No active benefits\n(cap:
            // 100)" when all three toggles are off and CAP_VITALITY is 100.
            vitSb.append(String.format("\n(cap: %d)", KCConfig.CAP_VITALITY.get()));
            return vitSb.toString();
         case SPEED:
            StringBuilder spdSb = new StringBuilder();
            boolean hasSpeedBenefit = false;
            if (KCConfig.ENABLE_SPD_MOVEMENT.get()) {
               spdSb.append(String.format("+%.1f%% move", KCConfig.MOVE_PER_POINT.get() * 100D));
               hasSpeedBenefit = true;
            }
            if (KCConfig.ENABLE_SPD_ATTACK.get()) {
               if (hasSpeedBenefit) spdSb.append("\n");
               spdSb.append(String.format("+%.1f swing per point", KCConfig.SWING_PER_POINT.get()));
               hasSpeedBenefit = true;
            }
            if (KCConfig.ENABLE_SPD_MINING.get()) {
               if (hasSpeedBenefit) spdSb.append("\n");
               spdSb.append(String.format("+%.0f%% mining speed per point", KCConfig.SPEED_MINING_PER_POINT.get() * 100D));
            }
            if (spdSb.isEmpty()) spdSb.append("No active benefits");
            spdSb.append(String.format("\n(cap: %d)", KCConfig.CAP_SPEED.get()));
            return spdSb.toString();
         case LUCK:
            StringBuilder luckSb = new StringBuilder();
            boolean hasLuckBenefit = false;
            if (KCConfig.ENABLE_LUCK_LOOTING.get()) {
               luckSb.append(String.format("Looting +1/%d pts", KCConfig.LUCK_PER_LOOTING.get()));
               hasLuckBenefit = true;
            }
            if (KCConfig.ENABLE_LUCK_BLOCK_DROP.get()) {
               if (hasLuckBenefit) luckSb.append("\n");
               // Luck has no separate cap line; the double-drop maximum inside this line is its
               // only limit shown.
               luckSb.append(String.format("Double drops +%.1f%%/pt (max %.0f%%)", KCConfig.LUCK_BLOCK_DROP_CHANCE_PER_POINT.get() * 100D, KCConfig.LUCK_BLOCK_DROP_CHANCE_CAP.get() * 100D));
            }
            return luckSb.isEmpty() ? "No active benefits" : luckSb.toString();
         default:
            throw new IncompatibleClassChangeError();
      }
   }

   /**
    * Linear scan over values(). An id with no matching constant returns null, so callers must
    * check for null.
    */
   public static KCStatType byId(int id) {
      for (KCStatType e : values()) {
         if (e.id == id) {
            return e;
         }
      }

      return null;
   }

   /**
    * Master switch for the whole stat, read on each call. It is separate from the per-benefit
    * toggles that getEffect checks.
    */
   public boolean isEnabled() {
      switch (this) {
         case STRENGTH:
            return KCConfig.ENABLE_STRENGTH.get();
         case DEXTERITY:
            return KCConfig.ENABLE_DEXTERITY.get();
         case INTELLIGENCE:
            return KCConfig.ENABLE_INTELLIGENCE.get();
         case VITALITY:
            return KCConfig.ENABLE_VITALITY.get();
         case SPEED:
            return KCConfig.ENABLE_SPEED.get();
         case LUCK:
            return KCConfig.ENABLE_LUCK.get();
         default:
            throw new IncompatibleClassChangeError();
      }
   }
}
