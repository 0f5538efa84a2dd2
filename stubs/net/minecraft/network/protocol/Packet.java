// Host stand-in (Minecraft 1.20.1): a packet of the game's protocol; toString tells what the client shows.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
