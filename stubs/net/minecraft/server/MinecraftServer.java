// Host stand-in (Minecraft 1.20.1): the (integrated) server: its levels and player list.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    public final Map<String, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        levels.put("minecraft:overworld", new ServerLevel(this));
    }

    /**
     * Creates unknown dimensions on demand; the game's getLevel gives null instead.
     */
    public ServerLevel level(String dimension) {
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(this));
    }

    public PlayerList m_6846_() { // getPlayerList
        return playerList;
    }
}
