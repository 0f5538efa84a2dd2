/*
 * Sends the server's gear requirement settings to a client: the iron, diamond and netherite levels
 * plus the raw extra entry strings. The handler passes them to
 * KCGearRequirements.applySyncedRequirements on the main thread, where they take precedence over
 * the client's own config.
 */
package com.zalvevio.kcraftlvls.network;

import com.zalvevio.kcraftlvls.gear.KCGearRequirements;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncRequirementConfigPacket {

    private final int ironReq;
    private final int diamondReq;
    private final int netheriteReq;
    /**
     * Raw entry strings; only KCGearRequirements parses them, on the receiving side.
     */
    private final List<String> extraRequirements;

    public SyncRequirementConfigPacket(int ironReq,
                                       int diamondReq,
                                       int netheriteReq,
                                       List<String> extraRequirements) {
        this.ironReq = ironReq;
        this.diamondReq = diamondReq;
        this.netheriteReq = netheriteReq;
        this.extraRequirements = extraRequirements;
    }

    public static void encode(SyncRequirementConfigPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.ironReq);
        buf.writeInt(msg.diamondReq);
        buf.writeInt(msg.netheriteReq);
        // The entry count is written before the strings so decode knows how many to read.
        buf.m_130130_(msg.extraRequirements.size());
        for (String entry : msg.extraRequirements) {
            buf.m_130070_(entry);
        }
    }

    public static SyncRequirementConfigPacket decode(FriendlyByteBuf buf) {
        int ironReq = buf.readInt();
        int diamondReq = buf.readInt();
        int netheriteReq = buf.readInt();
        // Decoding mirrors encode: three ints, then the count, then that many strings. An empty
        // list is sent as a count of 0 and decodes to an empty list.
        int size = buf.m_130242_();
        // Presized to the received count.
        List<String> extras = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            extras.add(buf.m_130277_());
        }
        return new SyncRequirementConfigPacket(ironReq, diamondReq, netheriteReq, extras);
    }

    public static void handle(SyncRequirementConfigPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> KCGearRequirements.applySyncedRequirements(
                msg.ironReq,
                msg.diamondReq,
                msg.netheriteReq,
                msg.extraRequirements
        ));
        ctx.get().setPacketHandled(true);
    }
}
