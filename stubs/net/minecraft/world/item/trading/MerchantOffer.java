// Host stand-in (Minecraft 1.20.1): a villager trade: a cost stack for a result stack, with a price adjustment.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack result;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCostA, ItemStack result) {
        this.baseCostA = baseCostA;
        this.result = result;
    }

    public ItemStack m_45352_() { // getBaseCostA
        return baseCostA;
    }

    public int m_45377_() { // getSpecialPriceDiff
        return specialPriceDiff;
    }

    public void m_45359_(int diff) { // setSpecialPriceDiff
        specialPriceDiff = diff;
    }

    /** The price the player pays: the base count plus the adjustment, between 1 and the stack size. */
    public ItemStack m_45358_() { // getCostA
        int price = Math.max(1, Math.min(64, baseCostA.m_41613_() + specialPriceDiff));
        return new ItemStack(baseCostA.m_41720_(), price);
    }

    public ItemStack m_45368_() { // getResult
        return result;
    }
}
