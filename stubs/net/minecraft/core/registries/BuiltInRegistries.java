// Host stand-in (Minecraft 1.20.1): the game's built-in registries; only ITEM is used.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("minecraft", "item")); // ITEM

    static {
        Items.bootstrap();
    }
}
