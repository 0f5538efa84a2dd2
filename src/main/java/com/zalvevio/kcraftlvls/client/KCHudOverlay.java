/*
 * Draws the level, the XP count and a progress bar near the bottom left of the HUD once the hotbar
 * overlay has rendered, reading everything from KCClientData. It returns early when HUD_ENABLED is
 * off, when mc.f_91074_ is null, or when the hide check holds.
 */
package com.zalvevio.kcraftlvls.client;

import com.zalvevio.kcraftlvls.ZalveVioLevels;
import com.zalvevio.kcraftlvls.config.KCConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ZalveVioLevels.MODID, value = Dist.CLIENT)
public class KCHudOverlay {
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Post follows every overlay of the HUD, so the level is drawn once, after the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!KCConfig.HUD_ENABLED.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (mc.f_91066_.f_92062_) return; // Hides when F1 pressed

        GuiGraphics g = event.getGuiGraphics();

        int lvl = KCClientData.getLevel();
        int xp = KCClientData.getXp();
        int needed = KCClientData.getXpNeeded();

        // Scale for HUD resolution
        int screenH = mc.m_91268_().m_85446_();

        int x = 10;
        // Positions are fixed offsets from the bottom: the text lines sit at y and y + 10, and the
        // 8-high bar runs from y + 22 to y + 30, ending 10 above screenH.
        int y = screenH - 40;

        g.m_280056_(mc.f_91062_, "Level: " + lvl, x, y, 0xFFFFFF, true);
        g.m_280056_(mc.f_91062_, xp + " / " + needed + " XP", x, y + 10, 0xAAAAAA, true);

        // Bar
        int barW = 120;
        int barH = 8;
        int bx = x;
        int by = y + 22;

        g.m_280509_(bx, by, bx + barW, by + barH, 0xAA000000);
        // The width is truncated to an int. A progress of 0.25 fills 30 of the 120, and because
        // getProgress() is capped at 1, the fill never passes the background.
        int filled = (int)(barW * KCClientData.getProgress());
        g.m_280509_(bx, by, bx + filled, by + barH, 0xAA00FF00);
    }
}
