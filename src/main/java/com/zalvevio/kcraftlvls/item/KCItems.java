/*
 * Creates the deferred item register for the "kcraftlvls" namespace; this class adds no items to
 * it.
 */
package com.zalvevio.kcraftlvls.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class KCItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "kcraftlvls");

}
