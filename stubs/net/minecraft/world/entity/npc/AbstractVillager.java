// Host stand-in (Minecraft 1.20.1): a villager with its trades.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class AbstractVillager extends Mob {
    private final List<MerchantOffer> offers = new ArrayList<>();

    public AbstractVillager(EntityType<?> type, Level level, double maxHealth) {
        super(type, level, maxHealth);
    }

    /**
     * Never fills the list itself; the game builds trades when absent.
     */
    public List<MerchantOffer> m_6616_() { // getOffers
        return offers;
    }
}
