// Host stand-in (Minecraft 1.20.1): where damage comes from: the causing entity and the direct one (a projectile, say).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causing;
    private final Entity direct;

    public DamageSource(Entity causing, Entity direct) {
        this.causing = causing;
        this.direct = direct;
    }

    public Entity m_7639_() { // getEntity
        return causing;
    }

    public Entity m_7640_() { // getDirectEntity
        return direct;
    }
}
