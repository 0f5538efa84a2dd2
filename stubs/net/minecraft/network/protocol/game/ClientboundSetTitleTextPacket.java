// Host stand-in (Minecraft 1.20.1): sets the title shown on the client's screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet<Object> {
    @Override
    public String toString() {
        return "title: " + text.getString();
    }
}
