// Host stand-in (Minecraft 1.20.1 + Forge): an entity in a level, with its Forge persistent data and capabilities.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private final UUID uuid;
    private double x, y, z;
    protected float height = 1.8f;
    private CompoundTag persistentData = new CompoundTag();
    private Component customName;
    private boolean customNameVisible;
    public int f_19797_; // tickCount
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private final List<Runnable> capabilityListeners = new ArrayList<>();
    private boolean capabilitiesValid = true;

    /**
     * Capabilities are gathered only when gatherCapabilities is called; Forge gathers them while
     * constructing the entity.
     */
    protected Entity(EntityType<?> type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
    }

    public Level m_9236_() { // level
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() { // blockPosition
        return BlockPos.containing(x, y, z);
    }

    public double m_20185_() { // getX
        return x;
    }

    public double m_20186_() { // getY
        return y;
    }

    public double m_20189_() { // getZ
        return z;
    }

    public AABB m_20191_() { // getBoundingBox
        // Width is fixed at 0.6 for every entity; the game takes it from the entity's dimensions.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + height, z + 0.3);
    }

    public float m_20206_() { // getBbHeight
        return height;
    }

    public double distanceTo(Entity other) {
        // Returns double; the game's distanceTo returns float.
        return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }

    public Component m_7770_() { // getCustomName
        return customName;
    }

    public void m_6593_(Component name) { // setCustomName
        customName = name;
    }

    public boolean m_20151_() { // isCustomNameVisible
        return customNameVisible;
    }

    public void m_20340_(boolean visible) { // setCustomNameVisible
        customNameVisible = visible;
    }

    public EntityType<?> m_6095_() { // getType
        return type;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Host: the saved persistent data of an entity loaded back. */
    public void setPersistentData(CompoundTag tag) {
        persistentData = tag;
    }

    /** Host: posts AttachCapabilitiesEvent for this entity and keeps what the listeners attach. */
    public void gatherCapabilities() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
        capabilityListeners.addAll(event.getListeners());
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> result = provider.getCapability(cap, side);
            if (result.isPresent()) return result;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
        capabilityListeners.forEach(Runnable::run);
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /** Host: the serializable capabilities' data, as the game saves it with the entity. */
    @SuppressWarnings("unchecked")
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> s) tag.m_128365_(id.toString(), ((INBTSerializable<CompoundTag>) s).serializeNBT());
        });
        return tag;
    }

    /** Host: loads saved capability data back into the attached capabilities. */
    @SuppressWarnings("unchecked")
    public void deserializeCaps(CompoundTag tag) {
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> s && tag.m_128441_(id.toString())) {
                ((INBTSerializable<CompoundTag>) s).deserializeNBT(tag.m_128469_(id.toString()));
            }
        });
    }
}
