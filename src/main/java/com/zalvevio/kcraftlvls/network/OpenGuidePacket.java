package com.zalvevio.kcraftlvls.network;

import com.zalvevio.kcraftlvls.client.KCGuideScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client request with no payload: opens the guide screen on the receiving client.
 */
public class OpenGuidePacket {

    public OpenGuidePacket() {}

    public static void encode(OpenGuidePacket msg, FriendlyByteBuf buf) {}
    public static OpenGuidePacket decode(FriendlyByteBuf buf) {
        return new OpenGuidePacket();
    }

    public static void handle(OpenGuidePacket msg,
                              Supplier<NetworkEvent.Context> ctx) {

        // Screens may only be opened on the client's main thread.
        ctx.get().enqueueWork(KCGuideScreen::open);

        ctx.get().setPacketHandled(true);
    }

}
