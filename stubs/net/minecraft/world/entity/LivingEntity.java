// Host stand-in (Minecraft 1.20.1): a living entity: attributes, health, equipment, last attacker.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final RandomSource random = new RandomSource(0);
    private float health;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<?> type, Level level, UUID uuid) {
        super(type, level, uuid);
    }

    /** Host: gives this entity the attribute with a base value (its type's default attributes). */
    protected void defineAttribute(Attribute attribute, double base) {
        attributes.put(attribute, new AttributeInstance(attribute, base));
        if (attribute == Attributes.f_22276_) health = (float) base;
    }

    public AttributeInstance m_21051_(Attribute attribute) { // getAttribute
        return attributes.get(attribute);
    }

    public float m_21223_() { // getHealth
        return health;
    }

    public void m_21153_(float health) { // setHealth
        this.health = Math.max(0f, Math.min(m_21233_(), health));
    }

    public float m_21233_() { // getMaxHealth
        AttributeInstance max = m_21051_(Attributes.f_22276_);
        return max == null ? 0f : (float) max.m_22135_();
    }

    public LivingEntity m_21188_() { // getLastHurtByMob
        return lastHurtByMob;
    }

    public void m_6703_(LivingEntity attacker) { // setLastHurtByMob
        lastHurtByMob = attacker;
    }

    public ItemStack m_21205_() { // getMainHandItem
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        equipment.put(slot, stack);
    }

    public RandomSource m_217043_() { // getRandom
        return random;
    }

    /** The host's world has no blocks, so any entity in the same level within 128 blocks is in sight. */
    public boolean m_142582_(Entity other) { // hasLineOfSight
        return other.m_9236_() == m_9236_() && distanceTo(other) <= 128.0;
    }
}
