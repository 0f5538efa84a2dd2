// Host stand-in (Minecraft 1.20.1): a registry of entries by id, with the tags the host's data gives them.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final Map<ResourceLocation, Set<T>> tags = new HashMap<>();

    public Registry(ResourceLocation name) {
        this.key = new ResourceKey<>(new ResourceLocation("minecraft", "root"), name);
    }

    public <V extends T> V register(String id, V value) {
        ResourceLocation location = ResourceLocation.parse(id);
        // A repeated id overwrites the old entry silently; the game's registry rejects duplicates.
        byId.put(location, value);
        ids.put(value, location);
        return value;
    }

    /** Host data: puts the value in the tag with that id. */
    public void tag(ResourceLocation tag, T value) {
        tags.computeIfAbsent(tag, k -> new HashSet<>()).add(value);
    }

    public ResourceLocation m_7981_(T value) { // getKey
        // Unknown values give null here; the game's item registry is defaulted and gives
        // minecraft:air instead.
        return ids.get(value);
    }

    public Optional<ResourceKey<T>> m_7854_(T value) { // getResourceKey
        return Optional.ofNullable(ids.get(value)).map(id -> new ResourceKey<>(key.location(), id));
    }

    public Holder<T> m_246971_(ResourceKey<T> entry) { // getHolderOrThrow
        T value = byId.get(entry.location());
        if (value == null) throw new IllegalStateException("Missing key in " + key.location() + ": " + entry.location());
        return new Holder<>(value, tags);
    }

    public ResourceKey<? extends Registry<T>> m_123023_() { // key
        return key;
    }

    public Optional<T> m_6612_(ResourceLocation id) { // getOptional
        return Optional.ofNullable(byId.get(id));
    }
}
