// Host stand-in (Minecraft 1.20.1): a projectile (an arrow, say) and who shot it.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private final Entity owner;

    public Projectile(EntityType<?> type, Level level, Entity owner) {
        super(type, level, UUID.randomUUID());
        this.owner = owner;
    }

    public Entity m_19749_() { // getOwner
        return owner;
    }
}
