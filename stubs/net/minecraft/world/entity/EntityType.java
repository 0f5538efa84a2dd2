// Host stand-in (Minecraft 1.20.1): an entity type by id, with its display name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class EntityType<T extends Entity> {
    public final String id;

    public EntityType(String id) {
        this.id = id;
    }

    public Component m_20676_() { // getDescription
        String words = id.replace('_', ' ');
        return Component.m_237113_(Character.toUpperCase(words.charAt(0)) + words.substring(1));
    }
}
