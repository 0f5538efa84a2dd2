/*
 * Asks the server to spend one available point on a stat identified by an int id. The handler,
 * queued onto the main thread, resolves the id, spends the point on the sender's data, re-applies
 * attributes and syncs the result back.
 */
package com.zalvevio.kcraftlvls.network;

import com.zalvevio.kcraftlvls.player.KCAttributeApplier;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.zalvevio.kcraftlvls.player.KCStatType;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SpendStatPointPacket {

    /**
     * Sent as a four-byte int and resolved with KCStatType.byId on receipt.
     */
    private final int statId;

    public SpendStatPointPacket(int statId) {
        this.statId = statId;
    }

    public static void encode(SpendStatPointPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.statId);
    }

    public static SpendStatPointPacket decode(FriendlyByteBuf buf) {
        return new SpendStatPointPacket(buf.readInt());
    }

    public static void handle(SpendStatPointPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {

        ctx.get().enqueueWork(() -> {

            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            KCStatType type = KCStatType.byId(msg.statId);
            // Unknown ids are ignored without changing any data.
            if (type == null) return;

            if (player.getCapability(KCPlayerDataProvider.PLAYER_DATA).isPresent()) {
                player.getCapability(KCPlayerDataProvider.PLAYER_DATA).ifPresent(data -> {
                    // A false result from spendPoint stops here, so attributes and client data
                    // change only when a point was actually spent.
                    if (!data.spendPoint(type)) return;
                    KCAttributeApplier.apply(player, data);
                    KCNetwork.syncPlayer(player, data);
                });
            } else {
                // Players without the capability get their data from getOrCreate and follow the
                // same steps.
                KCPlayerData data = KCPlayerDataProvider.getOrCreate(player);
                if (!data.spendPoint(type)) return;
                KCAttributeApplier.apply(player, data);
                KCNetwork.syncPlayer(player, data);
            }
        });

        ctx.get().setPacketHandled(true);
    }

}
