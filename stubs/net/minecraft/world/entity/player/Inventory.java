// Host stand-in (Minecraft 1.20.1): a player's 36 inventory slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));

    /** Puts the stack in the first empty slot; false when there is none. */
    public boolean m_36054_(ItemStack stack) { // add
        int free = items.indexOf(ItemStack.f_41583_);
        if (free < 0) return false;
        items.set(free, stack);
        return true;
    }
}
