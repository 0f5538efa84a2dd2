// Host stand-in (Minecraft 1.20.1): a tool or weapon of a tier, with its mining speed and attack bonus.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public final float miningSpeed;
    public final float attackBonus;

    public TieredItem(float miningSpeed, float attackBonus) {
        this.miningSpeed = miningSpeed;
        this.attackBonus = attackBonus;
    }
}
