// Host stand-in (Minecraft 1.20.1): the title's fade-in, stay and fade-out ticks.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet<Object> {
    @Override
    public String toString() {
        return "title times: " + fadeIn + "/" + stay + "/" + fadeOut;
    }
}
