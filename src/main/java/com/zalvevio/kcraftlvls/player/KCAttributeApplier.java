/*
 * Turns a player's stat points from KCPlayerData into attribute modifiers on a ServerPlayer,
 * scaled by per-point values from KCConfig. apply walks every stat: it writes points times the
 * configured rate, or zero when the stat or its toggle is off. setModifier then swaps the old
 * modifier for the new one under a fixed UUID. Because the UUIDs never change, calling apply
 * repeatedly replaces modifiers instead of stacking them. After the modifiers change, current
 * health is pulled down to the new maximum.
 */
package com.zalvevio.kcraftlvls.player;

import com.zalvevio.kcraftlvls.config.KCConfig;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public final class KCAttributeApplier {
    /**
     * Fixed modifier ids, one per attribute. setModifier finds the old modifier by these ids, so
     * changing one would leave the old modifier on existing players and stack a new one beside it.
     */
    public static final UUID STR_UUID = UUID.fromString("8e1b5a0f-68aa-4e49-bc22-25d0c001c7c5");
    public static final UUID VIT_UUID = UUID.fromString("a0a62b4f-5b74-4b46-8c1e-915b88f6f336");
    public static final UUID SPEED_UUID = UUID.fromString("8c6ad820-6e0b-478b-9db0-55d61a88fc7a");
    public static final UUID SWING_UUID = UUID.fromString("3c6b06fa-2b76-4b87-9cb4-637db4a60319");
    public static final UUID LUCK_UUID = UUID.fromString("b78a7c6e-715e-4c5d-9b21-2a6a4a7c62e7");
    public static final UUID REACH_BLOCK_UUID = UUID.fromString("ea2e7bd0-0e63-4f32-84e0-6ca46253504b");
    public static final UUID REACH_ENTITY_UUID = UUID.fromString("b3c4d8d5-409f-48fd-8d25-4c0df977f7d6");

    private KCAttributeApplier() {
    }

    /**
     * Rebuilds every modifier from scratch on each call, so it can run after any change to points,
     * level or config. Disabled branches still pass 0.0 rather than skipping, which removes a
     * modifier left by an earlier call made while the stat was enabled.
     */
    public static void apply(ServerPlayer player, KCPlayerData data) {
        if (KCStatType.STRENGTH.isEnabled()) {
            // Example: 10 strength points with a per-point value of 0.5 give an ADDITION modifier
            // of 5.0.
            setModifier(player, Attributes.f_22281_, STR_UUID, "zalvevio_strength",
                    data.getStrength() * KCConfig.STR_PER_POINT.get(), AttributeModifier.Operation.ADDITION);
        } else {
            setModifier(player, Attributes.f_22281_, STR_UUID, "zalvevio_strength", 0.0, AttributeModifier.Operation.ADDITION);
        }

        // Vitality needs both the stat and its health toggle. If either is off, the modifier is
        // cleared.
        if (KCStatType.VITALITY.isEnabled() && KCConfig.ENABLE_VIT_HEALTH.get()) {
            setModifier(player, Attributes.f_22276_, VIT_UUID, "zalvevio_vitality",
                    data.getVitality() * KCConfig.VIT_PER_POINT.get(), AttributeModifier.Operation.ADDITION);
        } else {
            setModifier(player, Attributes.f_22276_, VIT_UUID, "zalvevio_vitality", 0.0, AttributeModifier.Operation.ADDITION);
        }

        // One speed value drives two attributes, each with its own toggle, so movement and swing
        // can be turned off independently while the stat stays enabled.
        if (KCStatType.SPEED.isEnabled()) {
            if (KCConfig.ENABLE_SPD_MOVEMENT.get()) {
                setModifier(player, Attributes.f_22279_, SPEED_UUID, "zalvevio_speed",
                        data.getSpeed() * KCConfig.MOVE_PER_POINT.get(), AttributeModifier.Operation.ADDITION);
            } else {
                setModifier(player, Attributes.f_22279_, SPEED_UUID, "zalvevio_speed", 0.0, AttributeModifier.Operation.ADDITION);
            }

            if (KCConfig.ENABLE_SPD_ATTACK.get()) {
                setModifier(player, Attributes.f_22283_, SWING_UUID, "zalvevio_swing_speed",
                        data.getSpeed() * KCConfig.SWING_PER_POINT.get(), AttributeModifier.Operation.ADDITION);
            } else {
                setModifier(player, Attributes.f_22283_, SWING_UUID, "zalvevio_swing_speed", 0.0, AttributeModifier.Operation.ADDITION);
            }
        } else {
            setModifier(player, Attributes.f_22279_, SPEED_UUID, "zalvevio_speed", 0.0, AttributeModifier.Operation.ADDITION);
            setModifier(player, Attributes.f_22283_, SWING_UUID, "zalvevio_swing_speed", 0.0, AttributeModifier.Operation.ADDITION);
        }

        if (KCStatType.LUCK.isEnabled()) {
            setModifier(player, Attributes.f_22286_, LUCK_UUID, "zalvevio_luck",
                    data.getLuck() * KCConfig.LUCK_PER_POINT.get(), AttributeModifier.Operation.ADDITION);
        } else {
            setModifier(player, Attributes.f_22286_, LUCK_UUID, "zalvevio_luck", 0.0, AttributeModifier.Operation.ADDITION);
        }

        // Block and entity reach get the same intelligence-times-rate amount, kept as two
        // modifiers with separate ids.
        if (KCStatType.INTELLIGENCE.isEnabled() && KCConfig.ENABLE_INT_REACH.get()) {
            setModifier(player, ForgeMod.BLOCK_REACH.get(), REACH_BLOCK_UUID, "zalvevio_reach_block",
                    data.getIntelligence() * KCConfig.REACH_PER_POINT.get(), AttributeModifier.Operation.ADDITION);
            setModifier(player, ForgeMod.ENTITY_REACH.get(), REACH_ENTITY_UUID, "zalvevio_reach_entity",
                    data.getIntelligence() * KCConfig.REACH_PER_POINT.get(), AttributeModifier.Operation.ADDITION);
        } else {
            setModifier(player, ForgeMod.BLOCK_REACH.get(), REACH_BLOCK_UUID, "zalvevio_reach_block", 0.0, AttributeModifier.Operation.ADDITION);
            setModifier(player, ForgeMod.ENTITY_REACH.get(), REACH_ENTITY_UUID, "zalvevio_reach_entity", 0.0, AttributeModifier.Operation.ADDITION);
        }

        // Clamp current health down if max health shrank
        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        // This must run after the vitality modifier is updated above, because the maximum is read
        // from the instance after that change. Raising the maximum leaves current health
        // untouched.
        if (maxHealth != null && player.m_21223_() > maxHealth.m_22135_()) {
            player.m_21153_((float) maxHealth.m_22135_());
        }
    }

    /**
     * Removes any modifier stored under this id, then adds a new one only when amount is non-zero.
     * A zero amount leaves the attribute without a zalvevio modifier. A missing attribute instance
     * is skipped silently.
     */
    private static void setModifier(ServerPlayer player, Attribute attribute, UUID id, String name, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return;
        }

        // Removing first, even when the same amount is added again, keeps at most one modifier per
        // id on the instance.
        AttributeModifier existing = instance.m_22111_(id);
        if (existing != null) {
            instance.m_22130_(existing);
        }

        if (amount != 0.0) {
            instance.m_22118_(new AttributeModifier(id, name, amount, operation));
        }
    }
}
