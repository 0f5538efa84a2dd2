// Host stand-in (Minecraft 1.20.1): the client's own player, in the client's level with its own capabilities; it sees
// the attribute values of its server player.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ServerPlayer server;

    public LocalPlayer(ServerPlayer server) {
        super(new Level(true), server.name, server.m_20148_());
        this.server = server;
        gatherCapabilities();
    }

    @Override
    public AttributeInstance m_21051_(Attribute attribute) {
        return server.m_21051_(attribute);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        server.see((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    @Override
    public boolean m_142582_(net.minecraft.world.entity.Entity other) {
        return server.m_142582_(other);
    }
}
