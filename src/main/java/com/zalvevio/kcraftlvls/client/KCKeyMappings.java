/*
 * Declares the key mapping for the stats screen, registers it on the mod bus, and checks it at the
 * end of each client tick in the nested KeyInput class on the Forge bus.
 */
package com.zalvevio.kcraftlvls.client;

import com.zalvevio.kcraftlvls.ZalveVioLevels;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = ZalveVioLevels.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KCKeyMappings {
    /**
     * The two strings are translation keys for the mapping's name and its category; GLFW_KEY_O is
     * only the default binding.
     */
    public static final KeyMapping OPEN_STATS = new KeyMapping(
            "key.kcraftlvls.open_stats",
            GLFW.GLFW_KEY_O,
            "key.categories.kcraftlvls"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_STATS);
    }

    /**
     * Forge-bus half, also client only: each press of OPEN_STATS while no screen is open opens the
     * stats screen.
     */
    @Mod.EventBusSubscriber(modid = ZalveVioLevels.MODID, value = Dist.CLIENT)
    public static class KeyInput {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Skipping the START phase makes the check run once per tick.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            // The loop drains every press queued since the last check, and a press while f_91080_
            // is set is consumed with no effect. The argument given to KCStatsScreen is always
            // null, since that line runs only when f_91080_ is null.
            while (OPEN_STATS.m_90859_()) {
                if (mc.f_91080_ == null) mc.m_91152_(new KCStatsScreen(mc.f_91080_));
            }
        }
    }
}
