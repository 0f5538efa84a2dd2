/*
 * Adds a line to the end of an item's tooltip on the client, with a gold label and the required
 * level in yellow, e.g. "Required Level: 15". It does this for any item that KCGearRequirements
 * gives a positive requirement.
 */
package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.gear.KCGearRequirements;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kcraftlvls", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KCGearTooltipEvents {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) return;

        int req = KCGearRequirements.getRequiredLevel(stack.m_41720_());
        // A requirement of zero or less means the item is unrestricted, and its tooltip is left
        // unchanged.
        if (req <= 0) return;

        List<Component> tooltip = event.getToolTip();
        MutableComponent label = Component.m_237113_("Required Level: ").m_130940_(ChatFormatting.GOLD);
        MutableComponent value = Component.m_237113_(String.valueOf(req)).m_130940_(ChatFormatting.YELLOW);

        tooltip.add(label.m_7220_(value));
    }
}
