/*
 * Awards level XP on the server when a non-player mob dies, both to players who hurt it and to its
 * killer. onMobHurt stores the UUID of each player behind a hit, whether direct or through a
 * projectile they own, in a map keyed by the mob. onMobKilled takes that set and adds the killer.
 * For each online player in it, it adds the mob's XP, syncs the data and the gain to the client,
 * and shows the optional bossbar. A level-up also plays a sound, sends particles and shows a
 * title.
 */
package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.network.KCNetwork;
import com.zalvevio.kcraftlvls.player.KCPlayerData;
import com.zalvevio.kcraftlvls.player.KCPlayerDataProvider;
import com.zalvevio.kcraftlvls.server.KCMobLeveling;
import com.zalvevio.kcraftlvls.server.KCServerBossbar;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCCombatEvents {
    // per mob track of who damaged it (for shared XP)
    private static final Map<LivingEntity, Set<UUID>> DAMAGE_SOURCES = new WeakHashMap<>();

    @SubscribeEvent
    public static void onMobHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target instanceof Player) return;

        Player player = getPlayerDamager(event.getSource().m_7639_(), event.getSource().m_7640_());
        if (player == null) return;
        // Damagers are only recorded on the server, which is the only side onMobKilled handles.
        if (player.m_9236_().f_46443_) return;

        // The hit counts whatever its final amount, so a hit reduced to zero by another handler
        // still earns the player a share.
        DAMAGE_SOURCES.computeIfAbsent(target, k -> new HashSet<>()).add(player.m_20148_());
    }

    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead instanceof Player) return;
        if (!(dead.m_9236_() instanceof ServerLevel serverLevel)) return;

        int baseXp = KCMobLeveling.getXpForMob(dead);
        // Removing the entry fetches and frees it at once. A mob with no recorded player hit
        // yields an empty set, which leaves only the killer, if there is one.
        Set<UUID> damagers = DAMAGE_SOURCES.remove(dead);
        if (damagers == null) damagers = new HashSet<>();

        // mark last hit player
        Player killer = getPlayerDamager(event.getSource().m_7639_(), event.getSource().m_7640_());
        if (killer == null && dead.m_21188_() instanceof Player p) killer = p;
        // A killer who also dealt earlier damage is already in the set, so they appear once and
        // are paid once.
        if (killer != null) damagers.add(killer.m_20148_());

        for (UUID id : damagers) {
            // Damagers who have logged off since their hit resolve to null and get nothing.
            ServerPlayer sp = serverLevel.m_7654_().m_6846_().m_11259_(id);
            if (sp == null) continue;

            LazyOptional<KCPlayerData> cap = sp.getCapability(KCPlayerDataProvider.PLAYER_DATA);
            if (cap.isPresent()) {
                cap.ifPresent(data -> {
                    // Every damager gets the full amount, not a split share: baseXp 12 with two
                    // damagers pays each of them 12. The floor of 1 turns a 0 or negative value
                    // into 1.
                    int xpGain = Math.max(1, Math.round(baseXp));
                    boolean leveledUp = data.addXp(xpGain);
                    KCNetwork.syncPlayer(sp, data);
                    KCNetwork.sendXpGain(sp, xpGain);
                    if (KCConfig.BOSSBAR_ENABLED.get()) KCServerBossbar.show(sp, data.getLevel(), data.getXp(), data.getXpNeededForNextLevel());
                    if (leveledUp) doLevelUpEffects(sp, data.getLevel());
                });
                continue;
            }

            // When the capability is absent, the same award steps run on the data returned by
            // getOrCreate.
            KCPlayerData data = KCPlayerDataProvider.getOrCreate(sp);
            int xpGain = Math.max(1, Math.round(baseXp));
            boolean leveledUp = data.addXp(xpGain);
            KCNetwork.syncPlayer(sp, data);
            KCNetwork.sendXpGain(sp, xpGain);
            if (KCConfig.BOSSBAR_ENABLED.get()) KCServerBossbar.show(sp, data.getLevel(), data.getXp(), data.getXpNeededForNextLevel());
            if (leveledUp) doLevelUpEffects(sp, data.getLevel());
        }
    }

    /**
     * Returns the causing entity when it is a player, otherwise the player owning the direct
     * projectile. It returns null for mobs, environment damage or projectiles with no player
     * owner.
     */
    private static Player getPlayerDamager(Entity source, Entity direct) {
        if (source instanceof Player p) return p;
        if (direct instanceof Projectile proj && proj.m_19749_() instanceof Player p) return p;
        return null;
    }

    private static void doLevelUpEffects(ServerPlayer player, int newLevel) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        // sound
        serverLevel.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.0f);

        // particles (server side spawn, seen by tracking clients)
        for (int i = 0; i < 50; i++) {
            serverLevel.m_8767_(ParticleTypes.f_123809_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    1,
                    (serverLevel.f_46441_.m_188500_() - 0.5) * 1.2,
                    serverLevel.f_46441_.m_188500_() * 1.2,
                    (serverLevel.f_46441_.m_188500_() - 0.5) * 1.2,
                    0.05);
        }

        // clear the action bar
        player.m_5661_(Component.m_237113_(""), true);

        // These packets go only to this player's connection, with timing of 10 ticks fading in, 40
        // ticks shown and 15 ticks fading out.
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("LEVEL UP!")));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_("Level " + newLevel)));
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 40, 15));
    }
}
