package com.zalvevio.kcraftlvls;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import com.zalvevio.kcraftlvls.network.KCNetwork;
import com.zalvevio.kcraftlvls.player.KCAttributeApplier;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.zalvevio.kcraftlvls.player.KCStatType;

import host.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Boots the stand-in game once for all tests (a mod loads once), with its config files in a temporary folder,
 * and joins the local client's player.
 */
public final class TestGame {
    public static final Game GAME;
    private static int players;

    static {
        try {
            ServerPlayer.output = line -> { };
            // A common config whose extra item list was emptied: loading the mod refills it.
            Path config = Files.createTempDirectory("kc-config");
            Files.writeString(config.resolve("kcraftlvls-common.toml"), "[requirements]\nextraItemRequirements = []\n");
            GAME = Game.boot(config, Set.of("lootr"));
            GAME.join("Local", 4);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestGame() {
    }

    /** The local client's player (an op), as it is now (after a respawn it is a new object). */
    public static ServerPlayer local() {
        return GAME.client.f_91074_.server;
    }

    /** A new player who is not the local client's. */
    public static ServerPlayer join(int opLevel) {
        return GAME.join("Player" + ++players, opLevel);
    }

    public static KCPlayerData data(ServerPlayer player) {
        return KCPlayerDataProvider.getOrCreate(player);
    }

    /** Gives the player a level and stat points, applied and synced as the server does. */
    public static void stats(ServerPlayer player, int level, KCStatType stat, int points) {
        data(player).setLevel(level);
        for (int i = 0; i < points; i++) data(player).spendPoint(stat);
        KCAttributeApplier.apply(player, data(player));
        KCNetwork.syncPlayer(player, data(player));
    }

    /** The lines the player is shown while the action runs. */
    public static List<String> seen(ServerPlayer player, Runnable action) {
        int before = player.seen.size();
        action.run();
        return List.copyOf(player.seen.subList(before, player.seen.size()));
    }

    /** Runs body with a value changed in a config file ("common" or "client"), as the game re-reads it. */
    public static void withConfig(String file, String path, Object value, Runnable body) {
        Path toml = FMLPaths.CONFIGDIR.get().resolve("kcraftlvls-" + file + ".toml");
        Object old = set(toml, path, value);
        try {
            body.run();
        } finally {
            set(toml, path, old);
        }
    }

    private static Object set(Path toml, String path, Object value) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(toml).sync().build()) {
            config.load();
            Object old = config.set(path, value);
            config.save();
            GAME.reloadConfigs();
            return old;
        }
    }
}
