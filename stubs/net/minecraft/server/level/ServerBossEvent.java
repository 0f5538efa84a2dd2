// Host stand-in (Minecraft 1.20.1): a boss bar shown to a set of players.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6456_(Component name) { // setName
        // Unlike the game, players are not sent the new name.
        this.name = name;
    }

    public void m_142711_(float progress) { // setProgress
        this.progress = progress;
        // Sent even if unchanged; the game sends only on a change.
        players.forEach(p -> p.see("boss bar: " + describe()));
    }

    public Collection<ServerPlayer> m_8324_() { // getPlayers
        return Collections.unmodifiableSet(players);
    }

    public void m_6543_(ServerPlayer player) { // addPlayer
        if (players.add(player)) player.see("boss bar shown: " + describe());
    }

    public void m_6539_(ServerPlayer player) { // removePlayer
        if (players.remove(player)) player.see("boss bar hidden");
    }

    private String describe() {
        return name.getString() + " (" + Math.round(progress * 100) + "%)";
    }
}
