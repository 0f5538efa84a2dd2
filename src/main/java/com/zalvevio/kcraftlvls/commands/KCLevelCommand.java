/*
 * Registers the /kclevel Brigadier command tree, which shows a player's level and XP and lets
 * sources that pass a permission check change a player's XP and level. The bare root prints the
 * stats, and the subcommands are addxp, setlevel, addlevel, sublevel, reset and help. Each admin
 * subcommand has two forms: one acts on the command source's own player and one acts on a target
 * argument, and both call the same private helper. Every helper gets the player's KCPlayerData
 * from the capability, or from KCPlayerDataProvider.getOrCreate when it is absent, changes it,
 * calls KCNetwork.syncPlayer, then sends chat to the affected player.
 */
package com.zalvevio.kcraftlvls.commands;

import com.zalvevio.kcraftlvls.network.KCNetwork;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Holds no fields; all level and XP state lives in each player's KCPlayerData, so the static
 * helpers can be called for any player in any order.
 */
public class KCLevelCommand {

    /**
     * Builds one literal root. Each then call adds a child node, and each executes runs only when
     * the typed input ends at that node. An optional [target] is therefore two sibling branches: a
     * direct argument node for the caller, and a target node with its own argument node beneath
     * it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("kclevel")
                        // /kclevel → show level and XP
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            // This bare form resolves a ServerPlayer from the command source
                            // itself, so the stats shown are always the caller's own.
                            ServerPlayer player = source.m_81375_();

                            LazyOptional<KCPlayerData> dataOpt = player.getCapability(KCPlayerDataProvider.PLAYER_DATA);
                            // orElseThrow runs only after isPresent returned true, so its
                            // exception path is not taken here. When the capability is missing,
                            // getOrCreate supplies the data instead, the same fallback the helpers
                            // use.
                            KCPlayerData data = dataOpt.isPresent()
                                    ? dataOpt.orElseThrow(IllegalStateException::new)
                                    : KCPlayerDataProvider.getOrCreate(player);

                            // Sent with false as the second argument, both in this line and the XP
                            // line below.
                            player.m_5661_(
                                    Component.m_237113_("[ZalveVio Levels] ")
                                            .m_130940_(ChatFormatting.GOLD)
                                            .m_7220_(Component.m_237113_("Level: ").m_130940_(ChatFormatting.YELLOW))
                                            .m_7220_(Component.m_237113_(Integer.toString(data.getLevel())).m_130940_(ChatFormatting.WHITE)),
                                    false
                            );
                            // Shows XP against the amount the data reports for the next level,
                            // e.g. "XP: 40 / 100" when getXp is 40 and getXpNeededForNextLevel is
                            // 100.
                            player.m_5661_(
                                    Component.m_237113_("[ZalveVio Levels] ")
                                            .m_130940_(ChatFormatting.GOLD)
                                            .m_7220_(Component.m_237113_("XP: ").m_130940_(ChatFormatting.YELLOW))
                                            .m_7220_(Component.m_237113_(data.getXp() + " / " + data.getXpNeededForNextLevel()).m_130940_(ChatFormatting.WHITE)),
                                    false
                            );
                            // Brigadier treats the returned int as the command result; every
                            // branch in this tree returns 1 after its work.
                            return 1;
                        })

                        // Admin: /kclevel addxp [target] <amount>
                        .then(Commands.m_82127_("addxp")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            // Reached only after the requires predicate on addxp
                                            // passes and the amount parser accepts the value;
                                            // integer(1) makes Brigadier reject anything below 1,
                                            // so amt is at least 1.
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            int amt = IntegerArgumentType.getInteger(ctx, "amount");
                                            addXp(player, amt);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    // Reads the target argument as a ServerPlayer.
                                                    // addXp's messages go to this player, and nothing is
                                                    // sent back to the issuer by this code.
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                                    int amt = IntegerArgumentType.getInteger(ctx, "amount");
                                                    addXp(target, amt);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        // Admin: /kclevel setlevel [target] <level>
                        .then(Commands.m_82127_("setlevel")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            // integer(1) guarantees lvl is at least 1 before
                                            // setLevel sees it.
                                            int lvl = IntegerArgumentType.getInteger(ctx, "level");
                                            setLevel(player, lvl);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    // Same as the caller form, but the level change and
                                                    // the confirmation message both apply to the target
                                                    // player.
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                                    int lvl = IntegerArgumentType.getInteger(ctx, "level");
                                                    setLevel(target, lvl);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        // Admin: /kclevel addlevel [target] <int>
                        .then(Commands.m_82127_("addlevel")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            // amt is at least 1, so addLevel always raises the
                                            // level by one or more.
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            int amt = IntegerArgumentType.getInteger(ctx, "amount");
                                            addLevel(player, amt);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    // Target form of addlevel; the target receives the
                                                    // "Added ... level(s)." message.
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                                    int amt = IntegerArgumentType.getInteger(ctx, "amount");
                                                    addLevel(target, amt);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        // Admin: /kclevel sublevel [target] <int>
                        .then(Commands.m_82127_("sublevel")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            // amt is at least 1; subLevel itself keeps the result
                                            // from dropping below 1.
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            int amt = IntegerArgumentType.getInteger(ctx, "amount");
                                            subLevel(player, amt);
                                            return 1;
                                        })
                                )
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    // Target form of sublevel; the target receives the
                                                    // "Subtracted" message.
                                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                                    int amt = IntegerArgumentType.getInteger(ctx, "amount");
                                                    subLevel(target, amt);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        // Admin: /kclevel reset [target]
                        .then(Commands.m_82127_("reset")
                                .requires(src -> src.m_6761_(2))
                                .executes(ctx -> {
                                    // Unlike the other admin subcommands, reset has an executes on
                                    // its literal, so plain "/kclevel reset" works and acts on the
                                    // caller.
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    reset(player);
                                    return 1;
                                })
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> {
                                            // Target form of reset. The message says "your"
                                            // because it is sent to the target, not to the issuer.
                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                            reset(target);
                                            return 1;
                                        })
                                )
                        )

                        // Player-facing: /kclevel help  → open guide
                        .then(Commands.m_82127_("help")
                                .executes(ctx -> {
                                    // The help literal has no requires predicate, so any source
                                    // that reaches it runs KCNetwork.openGuide for its own player.
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    KCNetwork.openGuide(player);
                                    return 1;
                                })
                        )
        );
    }

    /**
     * Adds amt XP to the player's data, syncs it, and confirms in chat. A second gold message
     * follows only when data.addXp returns true.
     */
    private static void addXp(ServerPlayer player, int amt) {
        LazyOptional<KCPlayerData> dataOpt = player.getCapability(KCPlayerDataProvider.PLAYER_DATA);
        // isPresent picks between the capability's instance and getOrCreate. Both branches run the
        // same steps, so any change to one must be copied to the other.
        if (dataOpt.isPresent()) {
            dataOpt.ifPresent(data -> {
                // The boolean from data.addXp is the only level-up signal here; this method does
                // not compare levels itself.
                boolean leveledUp = data.addXp(amt);
                // Sync runs after the change and before the messages, so the pushed data already
                // holds the added XP.
                KCNetwork.syncPlayer(player, data);
                player.m_5661_(Component.m_237113_("Added " + amt + " XP!").m_130940_(ChatFormatting.GREEN), false);
                if (leveledUp) {
                    player.m_5661_(Component.m_237113_("You leveled up!").m_130940_(ChatFormatting.GOLD), false);
                }
            });
        } else {
            KCPlayerData data = KCPlayerDataProvider.getOrCreate(player);
            // Fallback path: works on the data from getOrCreate, with the same order of add, sync,
            // then message as the capability branch.
            boolean leveledUp = data.addXp(amt);
            KCNetwork.syncPlayer(player, data);
            player.m_5661_(Component.m_237113_("Added " + amt + " XP!").m_130940_(ChatFormatting.GREEN), false);
            if (leveledUp) {
                player.m_5661_(Component.m_237113_("You leveled up!").m_130940_(ChatFormatting.GOLD), false);
            }
        }
    }

    /**
     * Sets the level outright and zeroes XP, e.g. level 5 with 30 XP and setlevel 2 gives level 2
     * with 0 XP.
     */
    private static void setLevel(ServerPlayer player, int lvl) {
        LazyOptional<KCPlayerData> dataOpt = player.getCapability(KCPlayerDataProvider.PLAYER_DATA);
        if (dataOpt.isPresent()) {
            dataOpt.ifPresent(data -> {
                data.setLevel(lvl);
                // XP is cleared so progress from the old level does not carry over; addLevel and
                // subLevel do not do this.
                data.setXp(0);
                KCNetwork.syncPlayer(player, data);
                player.m_5661_(Component.m_237113_("Set level to " + lvl).m_130940_(ChatFormatting.GREEN), false);
            });
        } else {
            KCPlayerData data = KCPlayerDataProvider.getOrCreate(player);
            data.setLevel(lvl);
            // Mirrors the capability branch: level, then XP to 0, then sync.
            data.setXp(0);
            KCNetwork.syncPlayer(player, data);
            player.m_5661_(Component.m_237113_("Set level to " + lvl).m_130940_(ChatFormatting.GREEN), false);
        }
    }

    /**
     * Raises the level by amt and leaves XP as it is, e.g. level 4 with 12 XP and amt 3 gives
     * level 7 with 12 XP. No upper bound is applied here.
     */
    private static void addLevel(ServerPlayer player, int amt) {
        LazyOptional<KCPlayerData> dataOpt = player.getCapability(KCPlayerDataProvider.PLAYER_DATA);
        if (dataOpt.isPresent()) {
            dataOpt.ifPresent(data -> {
                data.setLevel(data.getLevel() + amt);
                KCNetwork.syncPlayer(player, data);
                player.m_5661_(Component.m_237113_("Added " + amt + " level(s).").m_130940_(ChatFormatting.GREEN), false);
            });
        } else {
            KCPlayerData data = KCPlayerDataProvider.getOrCreate(player);
            // Fallback path with the same read-add-write of the level as the capability branch.
            data.setLevel(data.getLevel() + amt);
            KCNetwork.syncPlayer(player, data);
            player.m_5661_(Component.m_237113_("Added " + amt + " level(s).").m_130940_(ChatFormatting.GREEN), false);
        }
    }

    /**
     * Lowers the level by amt but never below 1.
     */
    private static void subLevel(ServerPlayer player, int amt) {
        LazyOptional<KCPlayerData> dataOpt = player.getCapability(KCPlayerDataProvider.PLAYER_DATA);
        if (dataOpt.isPresent()) {
            dataOpt.ifPresent(data -> {
                // Example: level 3 with amt 5 gives Math.max(1, -2) = 1; level 10 with amt 4 gives
                // 6. XP is left unchanged.
                data.setLevel(Math.max(1, data.getLevel() - amt));
                KCNetwork.syncPlayer(player, data);
                player.m_5661_(Component.m_237113_("Subtracted " + amt + " level(s).").m_130940_(ChatFormatting.RED), false);
            });
        } else {
            KCPlayerData data = KCPlayerDataProvider.getOrCreate(player);
            // Same floor of 1 on the fallback data from getOrCreate.
            data.setLevel(Math.max(1, data.getLevel() - amt));
            KCNetwork.syncPlayer(player, data);
            player.m_5661_(Component.m_237113_("Subtracted " + amt + " level(s).").m_130940_(ChatFormatting.RED), false);
        }
    }

    /**
     * Delegates the actual clearing to data.reset, then syncs and sends a red confirmation to the
     * affected player.
     */
    private static void reset(ServerPlayer player) {
        LazyOptional<KCPlayerData> dataOpt = player.getCapability(KCPlayerDataProvider.PLAYER_DATA);
        if (dataOpt.isPresent()) {
            dataOpt.ifPresent(data -> {
                // Whatever values reset restores come from KCPlayerData; this method only orders
                // reset, then sync, then message.
                data.reset();
                KCNetwork.syncPlayer(player, data);
                player.m_5661_(Component.m_237113_("Reset your level and XP.").m_130940_(ChatFormatting.RED), false);
            });
        } else {
            KCPlayerData data = KCPlayerDataProvider.getOrCreate(player);
            // Fallback branch: resets the data from getOrCreate in the same order.
            data.reset();
            KCNetwork.syncPlayer(player, data);
            player.m_5661_(Component.m_237113_("Reset your level and XP.").m_130940_(ChatFormatting.RED), false);
        }
    }
}
