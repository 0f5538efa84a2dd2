// Host stand-in (Minecraft 1.20.1): the client's own player; it sees the attribute values of its server player.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer server;

    public LocalPlayer(ServerPlayer server) {
        super(server.m_9236_(), server.name, server.m_20148_());
        this.server = server;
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
