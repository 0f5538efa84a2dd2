// Host stand-in (Minecraft 1.20.1): a stack of items.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0); // EMPTY

    private final Item item;
    /**
     * Fixed for the stack's whole life, unlike the game, whose stacks grow and shrink.
     */
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { // isEmpty
        return item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() { // getItem
        return m_41619_() ? Items.f_41852_ : item;
    }

    public ItemStack m_41777_() { // copy
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    public int m_41613_() { // getCount
        return m_41619_() ? 0 : count;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
