/*
 * Holds one player's level, progress XP and points in six stats, and works out from config how
 * many points remain to spend. Available points are not stored. They are recomputed each time as
 * (level - 1) times points per level, minus spent stats times point cost, so a config change
 * shifts the balance at once. setLevel, copyFrom and loadNBT all end with normalizePoints, which
 * refunds everything on overspend. saveNBT and loadNBT store the fields under fixed keys, and
 * loading clamps each stat to its configured cap.
 */
package com.zalvevio.kcraftlvls.player;

import com.zalvevio.kcraftlvls.config.KCConfig;

import net.minecraft.nbt.CompoundTag;

public class KCPlayerData {
    private int level = 1;
    private int xp = 0;

    private int strength = 0;
    private int dexterity = 0;
    private int intelligence = 0;
    private int vitality = 0;
    private int speed = 0;
    private int luck = 0;

    public int getLevel() {
        return level;
    }

    public int getXp() {
        return xp;
    }

    public int getStrength() {
        return strength;
    }

    public int getDexterity() {
        return dexterity;
    }

    public int getIntelligence() {
        return intelligence;
    }

    public int getVitality() {
        return vitality;
    }

    public int getSpeed() {
        return speed;
    }

    public int getLuck() {
        return luck;
    }

    public int getTotalSpentPoints() {
        return strength + dexterity + intelligence + vitality + speed + luck;
    }

    /**
     * Example: level 5 with 3 points per level and a cost of 2 earns 12. Four spent stats cost 8,
     * leaving 4. The outer max keeps the result at 0 when a config change makes spending exceed
     * earnings.
     */
    public int getAvailablePoints() {
        int pointsPerLevel = KCConfig.POINTS_PER_LEVEL.get();
        int costPerPoint = KCConfig.POINT_COST.get();
        int totalEarned = Math.max(0, (level - 1) * pointsPerLevel);
        int totalSpent = getTotalSpentPoints() * costPerPoint;

        return Math.max(0, totalEarned - totalSpent);
    }

    /**
     * Returns false with no change when less than one cost remains, the type is null or disabled,
     * or the stat is at its cap. No balance is deducted here: raising the stat by one lowers the
     * next getAvailablePoints result by the cost.
     */
    public boolean spendPoint(KCStatType type) {
        int costPerPoint = KCConfig.POINT_COST.get();
        if (getAvailablePoints() < costPerPoint || type == null || !type.isEnabled()) {
            return false;
        }

        switch (type) {
            case STRENGTH:
                if (strength >= getCap(KCStatType.STRENGTH)) return false;
                strength++;
                break;
            case DEXTERITY:
                if (dexterity >= getCap(KCStatType.DEXTERITY)) return false;
                dexterity++;
                break;
            case INTELLIGENCE:
                if (intelligence >= getCap(KCStatType.INTELLIGENCE)) return false;
                intelligence++;
                break;
            case VITALITY:
                if (vitality >= getCap(KCStatType.VITALITY)) return false;
                vitality++;
                break;
            case SPEED:
                if (speed >= getCap(KCStatType.SPEED)) return false;
                speed++;
                break;
            case LUCK:
                if (luck >= getCap(KCStatType.LUCK)) return false;
                luck++;
                break;
            default:
                break;
        }

        return true;
    }

    public void respec() {
        strength = 0;
        dexterity = 0;
        intelligence = 0;
        vitality = 0;
        speed = 0;
        luck = 0;
    }

    /**
     * If the new level's threshold is at or below the held XP, XP is cut to one short of it. This
     * way a lowered level never leaves XP at or past the threshold without going through addXp.
     */
    public void setLevel(int level) {
        this.level = Math.max(1, level);
        if (xp >= getXpNeededForNextLevel()) {
            xp = Math.max(0, getXpNeededForNextLevel() - 1);
        }
        normalizePoints();
    }

    public void setXp(int xp) {
        this.xp = Math.max(0, xp);
    }

    public int getXpNeededForNextLevel() {
        double base = KCConfig.XP_BASE.get();
        double mult = KCConfig.XP_MULTIPLIER.get();
        double power = KCConfig.XP_POWER.get();

        // Example: base 100, multiplier 10, power 2 at level 3 gives round(100 + 9 * 10) = 190.
        // Results below 25 are raised to 25, so the threshold is always positive and the addXp
        // loop ends.
        return (int) Math.max(25L, Math.round(base + (Math.pow(level, power) * mult)));
    }

    public boolean addXp(int amount) {
        if (amount <= 0) return false;

        xp += amount;
        boolean leveledUp = false;

        // A loop rather than a single check lets one large gain cross several levels, recomputing
        // the threshold at each new level. Only the remainder stays in xp.
        while (xp >= getXpNeededForNextLevel()) {
            xp -= getXpNeededForNextLevel();
            level += 1;
            leveledUp = true;
        }

        return leveledUp;
    }

    public void reset() {
        level = 1;
        xp = 0;
        respec();
    }

    /**
     * Normalizing after the copy refunds the copied points when the current config gives the
     * copied level fewer points than were spent.
     */
    public void copyFrom(KCPlayerData other) {
        this.level = other.level;
        this.xp = other.xp;
        this.strength = other.strength;
        this.dexterity = other.dexterity;
        this.intelligence = other.intelligence;
        this.vitality = other.vitality;
        this.speed = other.speed;
        this.luck = other.luck;
        normalizePoints();
    }

    public CompoundTag saveNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Level", level);
        tag.m_128405_("XP", xp);
        tag.m_128405_("Strength", strength);
        tag.m_128405_("Dexterity", dexterity);
        tag.m_128405_("Intelligence", intelligence);
        tag.m_128405_("Vitality", vitality);
        tag.m_128405_("Speed", speed);
        tag.m_128405_("Luck", luck);
        return tag;
    }

    public void loadNBT(CompoundTag tag) {
        // Caps are read from config at load time, so lowering a cap trims stored stats the next
        // time data is loaded.
        level = Math.max(1, tag.m_128451_("Level"));
        xp = Math.max(0, tag.m_128451_("XP"));
        strength = clampStat(tag.m_128451_("Strength"), getCap(KCStatType.STRENGTH));
        dexterity = clampStat(tag.m_128451_("Dexterity"), getCap(KCStatType.DEXTERITY));
        intelligence = clampStat(tag.m_128451_("Intelligence"), getCap(KCStatType.INTELLIGENCE));
        vitality = clampStat(tag.m_128451_("Vitality"), getCap(KCStatType.VITALITY));
        speed = clampStat(tag.m_128451_("Speed"), getCap(KCStatType.SPEED));
        luck = clampStat(tag.m_128451_("Luck"), getCap(KCStatType.LUCK));
        normalizePoints();
    }

    private int clampStat(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    /**
     * A switch expression with no default must name every KCStatType constant, so any new stat
     * type needs a case here before this compiles.
     */
    private int getCap(KCStatType type) {
        return switch (type) {
            case STRENGTH -> KCConfig.CAP_STRENGTH.get();
            case DEXTERITY -> KCConfig.CAP_DEXTERITY.get();
            case INTELLIGENCE -> KCConfig.CAP_INTELLIGENCE.get();
            case VITALITY -> KCConfig.CAP_VITALITY.get();
            case SPEED -> KCConfig.CAP_SPEED.get();
            case LUCK -> KCConfig.CAP_LUCK.get();
        };
    }

    // Refunds all points if more are spent than the current level allows
    private void normalizePoints() {
        int pointsPerLevel = KCConfig.POINTS_PER_LEVEL.get();
        int costPerPoint = KCConfig.POINT_COST.get();
        int totalEarned = Math.max(0, (level - 1) * pointsPerLevel);
        int totalSpent = getTotalSpentPoints() * costPerPoint;

        // Example: level 3 with 2 points per level earns 4, while 3 stats at cost 2 spend 6. All
        // six stats go back to 0, and level and XP stay as they are.
        if (totalSpent > totalEarned) {
            respec();
        }
    }
}
