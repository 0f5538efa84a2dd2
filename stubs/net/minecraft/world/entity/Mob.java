// Host stand-in (Minecraft 1.20.1): a mob of some type, with its max health and attack damage.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<?> type, Level level, double maxHealth) {
        super(type, level, UUID.randomUUID());
        defineAttribute(Attributes.f_22276_, maxHealth);
        defineAttribute(Attributes.f_22281_, 3.0);
        defineAttribute(Attributes.f_22284_, 0.0);
        defineAttribute(Attributes.f_22279_, 0.25);
        height = 1.95f;
    }
}
