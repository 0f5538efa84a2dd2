// Host stand-in (Minecraft 1.20.1): a player's connection; what is sent on it is what that player's client shows.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_9829_(Packet<?> packet) { // send
        player.see(packet.toString());
    }
}
