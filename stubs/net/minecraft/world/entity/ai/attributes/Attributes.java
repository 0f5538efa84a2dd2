// Host stand-in (Minecraft 1.20.1): the vanilla attributes the mod uses, with the game's defaults.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0, 1.0, 1024.0); // MAX_HEALTH
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7, 0.0, 1024.0); // MOVEMENT_SPEED
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0, 0.0, 2048.0); // ATTACK_DAMAGE
    public static final Attribute f_22283_ = new Attribute("generic.attack_speed", 4.0, 0.0, 1024.0); // ATTACK_SPEED
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0, 0.0, 30.0); // ARMOR
    public static final Attribute f_22286_ = new Attribute("generic.luck", 0.0, -1024.0, 1024.0); // LUCK
}
