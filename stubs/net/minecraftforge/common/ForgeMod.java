// Host stand-in (Forge 1.20.1): the attributes Forge adds.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    /**
     * These exist as soon as the class loads, whereas Forge fills them at registration.
     */
    public static final RegistryObject<Attribute> BLOCK_REACH = new RegistryObject<>(new Attribute("forge.block_reach", 4.5, 0.0, 1024.0));
    public static final RegistryObject<Attribute> ENTITY_REACH = new RegistryObject<>(new Attribute("forge.entity_reach", 3.0, 0.0, 1024.0));
}
