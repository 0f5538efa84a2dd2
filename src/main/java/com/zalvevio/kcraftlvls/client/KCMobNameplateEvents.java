/*
 * Draws a health bar and a rounded "[current/max]" readout above non-player mobs whose name starts
 * with "Lv ", but only while the local player has line of sight to them. The Pre handler saves the
 * entity's name-visibility flag in ORIGINAL_VISIBILITY and replaces it with the line-of-sight
 * result, so the renderer draws the nameplate. The Post handler removes that saved entry, draws
 * the bar if the flag is still set, then puts the saved flag back. Pre and Post must pair up for
 * the same entity, and the map is the only state they share.
 */
package com.zalvevio.kcraftlvls.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "kcraftlvls", value = Dist.CLIENT)
public class KCMobNameplateEvents {

    /**
     * Keyed by object identity, so two distinct entities never share an entry. An entry lives only
     * from Pre to the matching Post, and Post removes it, so the map does not grow across frames.
     */
    private static final Map<LivingEntity, Boolean> ORIGINAL_VISIBILITY = new IdentityHashMap<>();


    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity e = event.getEntity();
        // Ignore players entirely
        if (e instanceof Player) return;
        // Unleveled mobs get no map entry, so Post leaves them alone as well.
        if (!hasLevelName(e)) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no local player there is nothing to test line of sight against, so the flag stays
        // untouched and no entry is stored.
        if (mc.f_91074_ == null) return;

        // Save original name visibility and show the name only while the local player has line of sight, so the renderer draws the nameplate; the bar is added on Post.
        boolean original = e.m_20151_();
        // The flag is saved before it is overwritten on the next lines, so Post can restore the
        // true value.
        ORIGINAL_VISIBILITY.put(e, original);

        boolean looking = mc.f_91074_.m_142582_(e);
        e.m_20340_(looking);
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity e = event.getEntity();
        // A null result means Pre skipped this entity, so nothing is drawn and nothing is
        // restored.
        Boolean original = ORIGINAL_VISIBILITY.remove(e);
        // Only draw if the name was made visible in Pre (line of sight)
        if (original != null && e.m_20151_()) {
            renderMobHealthBar(event);
        }
        // restore flag
        if (original != null) e.m_20340_(original);
    }
    /**
     * Math.round rounds halves up, so cur 7.5 and max 20 give "[8/20]".
     */
    private static String buildNumbers(float cur, float max) {
        int curI = Math.round(cur);
        int maxI = Math.round(max);
        return "[" + curI + "/" + maxI + "]";
    }
    /**
     * Each upper bound is inclusive, so pct 0.25 gets the first color, 0.3 the second and 0.51 the
     * third.
     */
    private static int pickBarColor(float pct) {
        if (pct <= 0.25f) return 0xFFFF5555;
        if (pct <= 0.50f) return 0xFFFFAA00;
        return 0xFF55FF55;

    }
    /**
     * A missing name counts as unleveled. The prefix test is case-sensitive and needs the trailing
     * space.
     */
    private static boolean hasLevelName(LivingEntity e) {
        if (e.m_7770_() == null) return false;
        String s = e.m_7770_().getString();
        return s.startsWith("Lv ");
    }

    private static void renderMobHealthBar(RenderLivingEvent.Post<?, ?> ev) {
        LivingEntity entity = ev.getEntity();

        // ignore players
        if (entity instanceof Player) return;

        if (!hasLevelName(entity)) return;

        float max = entity.m_21233_();
        // Stops a division by zero in pct below.
        if (max <= 0) return;
        // Clamping keeps pct in the range 0 to 1. For example, current 25 with max 20 becomes 20,
        // giving pct 1.0.
        float current = Math.max(0, Math.min(max, entity.m_21223_()));
        float pct = current / max;

        String numbers = buildNumbers(current, max);

        int fillColor = pickBarColor(pct);

        Minecraft mc = Minecraft.m_91087_();
        PoseStack poseStack = ev.getPoseStack();
        // Must stay balanced with the pop at the end of the method, or later entity renders
        // inherit these transforms.
        poseStack.m_85836_();
        // Place above the entity
        poseStack.m_85837_(0.0D, entity.m_20206_() + 0.5D, 0.0D);
        poseStack.m_252781_(mc.m_91290_().m_253208_());
        // The negative x and y scale flips the axes to the font's screen-space direction, and each
        // text unit becomes 0.025 blocks.
        poseStack.m_85841_(-0.025f, -0.025f, 0.025f);

        Font font = mc.f_91062_;
        // make bar the width of the name
        float barW = font.m_92852_(entity.m_7770_());
        float barH = 4.0f;
        // Centers the bar on the entity. Because the y axis is flipped, y = -12 lifts the bar
        // above the origin, and the numbers at y - 7 sit above the bar.
        float x = -barW / 2f;
        float y = -12f;
        // center numbers as well
        float numbersW = font.m_92895_(numbers);
        float numbersX = -numbersW / 2f;
        // The matrix is read after all three transforms, so every quad and glyph shares the same
        // placement.
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        MultiBufferSource buffer = ev.getMultiBufferSource();
        drawBar(mat, buffer, x, y, barW, barH, pct, fillColor);

        font.m_271703_(numbers, numbersX, y - 7f, 0xFFFFFFFF, false, mat, buffer, Font.DisplayMode.NORMAL, 0, ev.getPackedLight());

        poseStack.m_85849_();
    }
    /**
     * Draws three quads at z = 0, where each one covers the previous: the full-size border, the
     * background inset by 1 on each side, then the fill. For w = 40, h = 4 and pct = 0.5: fw = 38,
     * fh = 2 and fill = 19.
     */
    private static void drawBar(Matrix4f mat, MultiBufferSource buffer, float x, float y, float w, float h, float pct, int fillColor) {
        float inset = 1f;
        float fx = x + inset;
        float fy = y + inset;
        float fw = Math.max(0, w - 2 * inset);
        float fh = Math.max(0, h - 2 * inset);
        float fill = fw * Math.max(0f, Math.min(1f, pct));

        VertexConsumer vc = buffer.m_6299_(RenderType.m_285907_());
        int border = 0xFF222222;
        int back = 0xFF550000;
        drawQuad(vc, mat, x, y, x + w, y + h, border);
        drawQuad(vc, mat, fx, fy, fx + fw, fy + fh, back);
        // An empty bar draws only the border and background.
        if (fill > 0f) drawQuad(vc, mat, fx, fy, fx + fill, fy + fh, fillColor);
    }

    /**
     * Splits packed ARGB into 0 to 1 floats, so a byte of 0xFF becomes 1.0. The corners are
     * emitted in the order (x1,y2), (x2,y2), (x2,y1), (x1,y1).
     */
    private static void drawQuad(VertexConsumer vc, Matrix4f mat, float x1, float y1, float x2, float y2, int argb) {
        float a = ((argb >> 24) & 0xFF) / 255f;
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        // explicit quad pass
        vc.m_252986_(mat, x1, y2, 0).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x2, y2, 0).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x2, y1, 0).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(mat, x1, y1, 0).m_85950_(r, g, b, a).m_5752_();
    }
}
