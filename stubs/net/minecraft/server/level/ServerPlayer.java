// Host stand-in (Minecraft 1.20.1): a player on the server, with its connection; keeps what its client was shown.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Where every line a player is shown goes (the game driver prints them). */
    public static Consumer<String> output = System.out::println;

    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this); // connection
    public final List<String> seen = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name, UUID uuid) {
        super(level, name, uuid);
    }

    /** Host: one line of what this player's client shows. */
    public void see(String line) {
        seen.add(line);
        output.accept("[" + name + "] " + line);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        see((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    public ServerLevel m_284548_() { // serverLevel
        return (ServerLevel) m_9236_();
    }
}
