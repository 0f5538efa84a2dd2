/*
 * Keeps the client's copy of the player's level, XP and six stat values in static fields. set()
 * replaces all of them in one call, and KCHudOverlay reads the level, the XP and getProgress() to
 * draw its text and bar.
 */
package com.zalvevio.kcraftlvls.client;

public class KCClientData {
    private static int level = 1;
    private static int xp = 0;
    /**
     * Starts at 100, and set() never lets it drop below 1, so getProgress() never divides by zero.
     */
    private static int xpNeeded = 100;
    private static int strength = 0;
    private static int dexterity = 0;
    private static int intelligence = 0;
    private static int vitality = 0;
    private static int speed = 0;
    private static int luck = 0;
    private static int availablePoints = 0;

    /**
     * Only level and xp are stored unclamped; a negative stat or point count becomes 0, and a
     * needed value of 0 or less becomes 1.
     */
    public static void set(int lvl, int xpValue, int needed, int str, int dex, int intel, int vit, int spd, int lck, int points) {
        level = lvl;
        xp = xpValue;
        xpNeeded = Math.max(1, needed);
        strength = Math.max(0, str);
        dexterity = Math.max(0, dex);
        intelligence = Math.max(0, intel);
        vitality = Math.max(0, vit);
        speed = Math.max(0, spd);
        luck = Math.max(0, lck);
        availablePoints = Math.max(0, points);
    }

    public static int getLevel() { return level; }
    public static int getXp() { return xp; }
    public static int getXpNeeded() { return xpNeeded; }
    public static int getStrength() { return strength; }
    public static int getDexterity() { return dexterity; }
    public static int getIntelligence() { return intelligence; }
    public static int getVitality() { return vitality; }
    public static int getSpeed() { return speed; }
    public static int getLuck() { return luck; }
    public static int getAvailablePoints() { return availablePoints; }

    public static int getTotalSpentPoints() {
        return strength + dexterity + intelligence + vitality + speed + luck;
    }

    /**
     * Clamped to 0..1: xp 50 of 200 gives 0.25, xp 250 of 200 gives 1.0, and negative xp gives 0.
     */
    public static float getProgress() {
        return Math.min(1.0f, Math.max(0.0f, (float) xp / (float) xpNeeded));
    }
}
