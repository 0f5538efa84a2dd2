// Host stand-in (Minecraft 1.20.1): a named-binary-tag compound, values kept by key.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { // putInt
        values.put(key, value);
    }

    public int m_128451_(String key) { // getInt
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void m_128350_(String key, float value) { // putFloat
        values.put(key, value);
    }

    public float m_128457_(String key) { // getFloat
        return values.get(key) instanceof Number n ? n.floatValue() : 0f;
    }

    public void m_128365_(String key, CompoundTag tag) { // put
        values.put(key, tag);
    }

    /** The stored compound, or a new empty one that is not stored. */
    public CompoundTag m_128469_(String key) { // getCompound
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public boolean m_128441_(String key) { // contains
        return values.containsKey(key);
    }

    public CompoundTag m_6426_() { // copy
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag t ? t.m_6426_() : v));
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
