// Host stand-in (Minecraft 1.20.1): the sound the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12275_ = new SoundEvent("entity.player.levelup");
}
