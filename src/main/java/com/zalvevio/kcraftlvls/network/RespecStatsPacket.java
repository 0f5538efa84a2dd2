/*
 * Carries an empty request to reset the sender's spent stat points on the server. The handler,
 * queued onto the main thread, resets the data, re-applies attributes and syncs the result back to
 * that player.
 */
package com.zalvevio.kcraftlvls.network;

import com.zalvevio.kcraftlvls.player.KCAttributeApplier;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RespecStatsPacket {

    public RespecStatsPacket() {}

    /**
     * No payload: encode writes nothing and decode builds a fresh instance.
     */
    public static void encode(RespecStatsPacket msg, FriendlyByteBuf buf) {}
    public static RespecStatsPacket decode(FriendlyByteBuf buf) {
        return new RespecStatsPacket();
    }

    public static void handle(RespecStatsPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            // Without a sender there is no player whose data could be reset.
            if (player == null) return;

            if (player.getCapability(KCPlayerDataProvider.PLAYER_DATA).isPresent()) {
                player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> {
                    // With no points spent, the reset, the attribute update and the sync are all
                    // skipped.
                    if (data.getTotalSpentPoints() == 0) return;
                    data.respec();
                    KCAttributeApplier.apply(player, data);
                    KCNetwork.syncPlayer(player, data);
                });
            } else {
                // Without the capability, getOrCreate supplies the data and the same steps follow.
                KCPlayerData data = KCPlayerDataProvider.getOrCreate(player);
                if (data.getTotalSpentPoints() == 0) return;
                data.respec();
                KCAttributeApplier.apply(player, data);
                KCNetwork.syncPlayer(player, data);
            }
        });

        // Set outside the queued work, so the packet is marked handled before the reset runs.
        ctx.get().setPacketHandled(true);
    }

}
