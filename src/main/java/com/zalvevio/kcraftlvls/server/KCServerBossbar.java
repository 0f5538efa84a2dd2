/*
 * Shows each player a personal level and XP bar and hides it after four seconds without updates.
 * Two maps keyed by player UUID hold the bar and the time of its last show. show creates or
 * refreshes the bar, tick must run regularly to hide stale bars, and remove drops both entries.
 */
package com.zalvevio.kcraftlvls.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

public class KCServerBossbar {
    private static final Map<UUID, ServerBossEvent> BARS = new HashMap<>();
    private static final Map<UUID, Long> LAST_SHOW = new HashMap<>();

    public static void show(ServerPlayer player, int level, int xp, int xpNeeded) {
        ServerBossEvent b = BARS.computeIfAbsent(player.m_20148_(),
            id -> new ServerBossEvent(Component.m_237113_(""), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS));
        b.m_6456_(Component.m_237113_("Level " + level + "  -  " + xp + " / " + xpNeeded + " XP"));
        // 30 of 120 XP gives 0.25; XP above the amount needed is clamped to 1.
        b.m_142711_(Math.min(1.0F, Math.max(0.0F, xp / (float)xpNeeded)));
        if (!b.m_8324_().contains(player)) {
            b.m_6543_(player);
        }
        LAST_SHOW.put(player.m_20148_(), System.currentTimeMillis());
    }

    public static void tick(ServerPlayer player) {
        ServerBossEvent b = BARS.get(player.m_20148_());
        if (b == null) return;
        long last = LAST_SHOW.getOrDefault(player.m_20148_(), 0L);
        long now = System.currentTimeMillis();
        // Hide after 4 seconds of inactivity
        if (now - last > 4000) {
            // Only detaches the player, while the bar stays in BARS, so the next show reuses it
            // and adds the player back.
            b.m_6539_(player);
        }
    }

    public static void remove(ServerPlayer player) {
        ServerBossEvent b = BARS.remove(player.m_20148_());
        LAST_SHOW.remove(player.m_20148_());
        if (b != null) b.m_6539_(player);
    }
}
