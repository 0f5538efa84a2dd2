// Host stand-in (Minecraft 1.20.1): a registry entry that knows the tags it is in.
package net.minecraft.core;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Holder<T> {
    private final T value;
    private final Map<ResourceLocation, Set<T>> tags;

    Holder(T value, Map<ResourceLocation, Set<T>> tags) {
        this.value = value;
        this.tags = tags;
    }

    public boolean m_203656_(TagKey<T> tag) { // is
        return tags.getOrDefault(tag.location(), Set.of()).contains(value);
    }
}
