/*
 * Shows an XP gain notice as a green "+ N XP" message on the receiving client. The server sends
 * the amount, and the handler builds and shows the message on the main thread unless the config
 * turns it off.
 */
package com.zalvevio.kcraftlvls.network;

import com.zalvevio.kcraftlvls.config.KCConfig;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class XpGainPacket {

    private final int amount;

    public XpGainPacket(int amount) {
        this.amount = amount;
    }

    public static void encode(XpGainPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.amount);
    }

    public static XpGainPacket decode(FriendlyByteBuf buf) {
        return new XpGainPacket(buf.readInt());
    }

    public static void handle(XpGainPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {
            // Reads the receiving side's config, so each client can turn the notice off.
            if (!KCConfig.CHAT_XP_ENABLED.get()) return;
            Minecraft mc = Minecraft.m_91087_();
            // Returns when this field is null, since the message is shown through it.
            if (mc.f_91074_ == null) return;

            // An amount of 25 appears as "+ 25 XP", formatted with ChatFormatting.GREEN.
            mc.f_91074_.m_5661_(
                    Component.m_237113_("+ " + msg.amount + " XP")
                            .m_130940_(ChatFormatting.GREEN),
                    false
            );
        });

        ctx.get().setPacketHandled(true);
    }

}
