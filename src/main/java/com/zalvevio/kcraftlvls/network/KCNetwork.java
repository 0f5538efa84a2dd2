/*
 * Sets up the mod's network channel, registers six packet types on it and offers helpers that send
 * data from the server to one player. Each helper wraps values in a packet and sends it with
 * PacketDistributor.PLAYER, so only that player receives it. syncPlayer also saves the player's
 * data before sending, so the stored copy and the client view change together. register must run
 * before any send, because the channel knows the packet types and their ids only after that.
 */
package com.zalvevio.kcraftlvls.network;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class KCNetwork {

    /**
     * Both version checks compare against this string, so a peer reporting a different protocol is
     * rejected.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("kcraftlvls", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Message ids come from this counter in registration order, 0 to 5, so both sides must
     * register the same packets in the same order for the ids to match.
     */
    private static int id = 0;

    /**
     * Each packet is bound to its encoder, decoder and handler; consumerMainThread runs the
     * handler on the main thread.
     */
    public static void register() {

        CHANNEL.messageBuilder(SyncPlayerDataPacket.class, id++)
                .encoder(SyncPlayerDataPacket::encode)
                .decoder(SyncPlayerDataPacket::decode)
                .consumerMainThread(SyncPlayerDataPacket::handle)
                .add();

        CHANNEL.messageBuilder(SyncRequirementConfigPacket.class, id++)
                .encoder(SyncRequirementConfigPacket::encode)
                .decoder(SyncRequirementConfigPacket::decode)
                .consumerMainThread(SyncRequirementConfigPacket::handle)
                .add();

        CHANNEL.messageBuilder(SpendStatPointPacket.class, id++)
                .encoder(SpendStatPointPacket::encode)
                .decoder(SpendStatPointPacket::decode)
                .consumerMainThread(SpendStatPointPacket::handle)
                .add();

        CHANNEL.messageBuilder(RespecStatsPacket.class, id++)
                .encoder(RespecStatsPacket::encode)
                .decoder(RespecStatsPacket::decode)
                .consumerMainThread(RespecStatsPacket::handle)
                .add();

        CHANNEL.messageBuilder(XpGainPacket.class, id++)
                .encoder(XpGainPacket::encode)
                .decoder(XpGainPacket::decode)
                .consumerMainThread(XpGainPacket::handle)
                .add();

        CHANNEL.messageBuilder(OpenGuidePacket.class, id++)
                .encoder(OpenGuidePacket::encode)
                .decoder(OpenGuidePacket::decode)
                .consumerMainThread(OpenGuidePacket::handle)
                .add();
    }

    /**
     * Persists the data first, then sends the ten values in the order SyncPlayerDataPacket's
     * constructor expects.
     */
    public static void syncPlayer(ServerPlayer player, KCPlayerData data) {

        KCPlayerDataProvider.saveToPersisted(player, data);

        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncPlayerDataPacket(
                        data.getLevel(),
                        data.getXp(),
                        data.getXpNeededForNextLevel(),
                        data.getStrength(),
                        data.getDexterity(),
                        data.getIntelligence(),
                        data.getVitality(),
                        data.getSpeed(),
                        data.getLuck(),
                        data.getAvailablePoints()
                )
        );
    }

    public static void syncRequirements(ServerPlayer player) {
        // Copies the config list into a List<String> because the packet field needs that type
        // while the config yields List<? extends String>.
        List<String> extras = new ArrayList<>();
        for (String entry : KCConfig.EXTRA_ITEM_REQUIREMENTS.get()) {
            extras.add(entry);
        }
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncRequirementConfigPacket(
                        KCConfig.REQ_IRON.get(),
                        KCConfig.REQ_DIAMOND.get(),
                        KCConfig.REQ_NETHERITE.get(),
                        extras
                )
        );
    }

    /**
     * Only sends the notice; it does not change any stored XP.
     */
    public static void sendXpGain(ServerPlayer player, int amount) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new XpGainPacket(amount)
        );
    }

    public static void openGuide(ServerPlayer player) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenGuidePacket()
        );
    }

}
