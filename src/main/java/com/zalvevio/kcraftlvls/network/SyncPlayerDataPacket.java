/*
 * Carries a player's level, XP, XP needed for the next level, six stat values and unspent points
 * from server to client. Encoding writes ten ints, decoding reads them back in the same order into
 * the constructor, and the handler then hands them to KCClientData on the main thread. The field
 * order in encode, decode, the constructor and KCClientData.set must stay aligned, since nothing
 * else labels the values.
 */
package com.zalvevio.kcraftlvls.network;

import com.zalvevio.kcraftlvls.client.KCClientData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncPlayerDataPacket {

    private final int level;
    private final int xp;
    private final int xpNeeded;

    private final int strength;
    private final int dexterity;
    private final int intelligence;
    private final int vitality;
    private final int speed;
    private final int luck;

    private final int availablePoints;

    public SyncPlayerDataPacket(
            int level,
            int xp,
            int xpNeeded,
            int strength,
            int dexterity,
            int intelligence,
            int vitality,
            int speed,
            int luck,
            int availablePoints) {

        this.level = level;
        this.xp = xp;
        this.xpNeeded = xpNeeded;

        this.strength = strength;
        this.dexterity = dexterity;
        this.intelligence = intelligence;
        this.vitality = vitality;
        this.speed = speed;
        this.luck = luck;

        this.availablePoints = availablePoints;
    }

    /**
     * Write order is the wire format: swapping two writes, such as strength and dexterity, would
     * show each value under the other stat on the client without any error.
     */
    public static void encode(SyncPlayerDataPacket msg, FriendlyByteBuf buf) {

        buf.writeInt(msg.level);
        buf.writeInt(msg.xp);
        buf.writeInt(msg.xpNeeded);

        buf.writeInt(msg.strength);
        buf.writeInt(msg.dexterity);
        buf.writeInt(msg.intelligence);
        buf.writeInt(msg.vitality);
        buf.writeInt(msg.speed);
        buf.writeInt(msg.luck);

        buf.writeInt(msg.availablePoints);
    }

    /**
     * Java evaluates arguments left to right, so the reads fill the constructor parameters in the
     * order they were written.
     */
    public static SyncPlayerDataPacket decode(FriendlyByteBuf buf) {

        return new SyncPlayerDataPacket(

                buf.readInt(), // level
                buf.readInt(), // xp
                buf.readInt(), // xpNeeded

                buf.readInt(), // strength
                buf.readInt(), // dexterity
                buf.readInt(), // intelligence
                buf.readInt(), // vitality
                buf.readInt(), // speed
                buf.readInt(), // luck

                buf.readInt()  // availablePoints
        );
    }

    public static void handle(SyncPlayerDataPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {

        // KCClientData.set takes the values in the same order as the constructor.
        ctx.get().enqueueWork(() ->
                KCClientData.set(
                        msg.level,
                        msg.xp,
                        msg.xpNeeded,

                        msg.strength,
                        msg.dexterity,
                        msg.intelligence,
                        msg.vitality,
                        msg.speed,
                        msg.luck,

                        msg.availablePoints
                )
        );

        ctx.get().setPacketHandled(true);
    }
}
