// Host stand-in (Minecraft 1.20.1): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
