// Host stand-in (Forge 1.20.1): what a packet handler gets: the sender (server side) and the main-thread queue.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The game runs packets on its main thread already, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Every packet is handled where it is consumed, so there is nothing to record. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
