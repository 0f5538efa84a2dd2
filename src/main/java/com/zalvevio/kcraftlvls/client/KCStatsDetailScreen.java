/*
 * Shows a panel of the local player's current derived values: unarmed damage, attack speed, max
 * health, armor, move speed, looting bonus and reach. Each line except Armor appears only when
 * both its stat type and its config toggle are enabled. Values come from the player's attributes.
 * If a KCAttributeApplier modifier is not on an attribute yet, the expected bonus is worked out
 * from the KCClientData points and the config per-point amounts. The Back button returns to the
 * screen that opened this one.
 */
package com.zalvevio.kcraftlvls.client;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.player.KCAttributeApplier;
import com.zalvevio.kcraftlvls.player.KCStatType;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public class KCStatsDetailScreen extends Screen {
    /**
     * Both init and render use these sizes, so the Back button and the drawn panel stay aligned.
     */
    private static final int PANEL_W = 220;
    private static final int PANEL_H = 220;
    private final Screen parent;

    public KCStatsDetailScreen(Screen parent) {
        super(Component.m_237113_("Current Stats"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Centers the panel. A screen 400 wide gives panelX = 200 - 110 = 90.
        int panelX = this.f_96543_ / 2 - PANEL_W / 2;
        int panelY = this.f_96544_ / 2 - PANEL_H / 2;
        // Puts the 40-wide button at panelX + 172, ending 8 px inside the right edge in the header
        // band.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Back").m_130940_(ChatFormatting.RED), btn -> this.m_7379_())
                .m_252987_(panelX + PANEL_W - 48, panelY + 6, 40, 16).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(g);

        int panelX = this.f_96543_ / 2 - PANEL_W / 2;
        int panelY = this.f_96544_ / 2 - PANEL_H / 2;

        // Panel border
        g.m_280509_(panelX - 1, panelY - 1, panelX + PANEL_W + 1, panelY + PANEL_H + 1, 0xFF2A2A2A);
        // Panel body
        g.m_280509_(panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, 0xFFD9D9D9);
        // Header separator
        g.m_280509_(panelX, panelY + 26, panelX + PANEL_W, panelY + 28, 0xFFB5B5B5);
        // The widgets are drawn after the panel so the buttons show on top of it.
        super.m_88315_(g, mouseX, mouseY, partialTicks);

        // Title
        g.m_280614_(this.f_96547_, this.f_96539_, panelX + 10, panelY + 12, 0x222222, false);

        Minecraft mc = Minecraft.m_91087_();
        // Without a local player, only the panel and title are drawn.
        if (mc.f_91074_ == null) return;

        // Lines start 40 px below the panel top and step 18 px. A line is added only when its
        // feature is enabled, so there are no gaps.
        int py = panelY + 40;

        if (KCStatType.STRENGTH.isEnabled() && KCConfig.ENABLE_STR_UNARMED.get()) {
            drawLine(g, "Unarmed Damage", getUnarmedDamage(), panelX + 10, py);
            py += 18;
        }
        if (KCStatType.SPEED.isEnabled() && KCConfig.ENABLE_SPD_ATTACK.get()) {
            drawLine(g, "Attack Speed", getAttrWithBonus(Attributes.f_22283_, KCClientData.getSpeed() * KCConfig.SWING_PER_POINT.get(), KCAttributeApplier.SWING_UUID), panelX + 10, py);
            py += 18;
        }
        if (KCStatType.VITALITY.isEnabled() && KCConfig.ENABLE_VIT_HEALTH.get()) {
            drawLine(g, "Max Health", getAttrWithBonus(Attributes.f_22276_, KCClientData.getVitality() * KCConfig.VIT_PER_POINT.get(), KCAttributeApplier.VIT_UUID), panelX + 10, py);
            py += 18;
        }
        // Armor has no stat gate and is always listed.
        drawLine(g, "Armor", getAttr(Attributes.f_22284_), panelX + 10, py);
        py += 18;
        if (KCStatType.SPEED.isEnabled() && KCConfig.ENABLE_SPD_MOVEMENT.get()) {
            drawLine(g, "Move Speed", getAttrWithBonus(Attributes.f_22279_, KCClientData.getSpeed() * KCConfig.MOVE_PER_POINT.get(), KCAttributeApplier.SPEED_UUID), panelX + 10, py);
            py += 18;
        }
        if (KCStatType.LUCK.isEnabled() && KCConfig.ENABLE_LUCK_LOOTING.get()) {
            // The cast makes this a fractional division. Luck 7 with LUCK_PER_LOOTING 3 shows
            // 2.33.
            drawLine(g, "Looting Bonus", (double) KCClientData.getLuck() / KCConfig.LUCK_PER_LOOTING.get(), panelX + 10, py);
            py += 18;
        }
        if (KCStatType.INTELLIGENCE.isEnabled() && KCConfig.ENABLE_INT_REACH.get()) {
            drawLine(g, "Block Reach", getAttr(ForgeMod.BLOCK_REACH.get()), panelX + 10, py);
            py += 18;
            // Entity Reach is the last line, so py does not advance after it.
            drawLine(g, "Entity Reach", getAttr(ForgeMod.ENTITY_REACH.get()), panelX + 10, py);
        }
    }

    @Override
    public void m_7379_() {
        // Both the Back button and closing the screen switch back to the parent instead of leaving
        // the GUI.
        this.f_96541_.m_91152_(parent);
    }

    /**
     * Returns 0 when there is no player or the player lacks the attribute.
     */
    private static double getAttr(Attribute attr) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return 0.0D;
        AttributeInstance inst = mc.f_91074_.m_21051_(attr);
        return inst != null ? inst.m_22135_() : 0.0D;
    }

    /**
     * The modifier id tells whether the bonus is already part of the attribute value. If it is
     * missing, the bonus is added by hand. For example, a value of 20 with vitality 5 and
     * VIT_PER_POINT 2 shows 30 until the modifier appears. With no player or attribute, only the
     * bonus is returned.
     */
    private static double getAttrWithBonus(Attribute attr, double bonus, UUID modifierId) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return bonus;
        AttributeInstance inst = mc.f_91074_.m_21051_(attr);
        if (inst == null) return bonus;
        double value = inst.m_22135_();
        // Add the bonus only if the modifier isn't applied yet
        if (inst.m_22111_(modifierId) == null) {
            value += bonus;
        }
        return value;
    }

    /**
     * Starts from the attribute's base value rather than its full value, so other modifiers on the
     * attribute are left out. The STR modifier amount replaces the computed bonus when present.
     * For example, base 1, strength 4 and STR_PER_POINT 0.5 give 3.00. With no attribute instance,
     * base falls back to 1.0.
     */
    private static double getUnarmedDamage() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return 0.0D;
        AttributeInstance inst = mc.f_91074_.m_21051_(Attributes.f_22281_);
        double base = inst != null ? inst.m_22115_() : 1.0D;
        double add = KCClientData.getStrength() * KCConfig.STR_PER_POINT.get();
        if (inst != null) {
            AttributeModifier mod = inst.m_22111_(KCAttributeApplier.STR_UUID);
            if (mod != null) add = mod.m_22218_();
        }
        return base + add;
    }

    private void drawLine(GuiGraphics g, String label, double value, int x, int y) {
        g.m_280056_(this.f_96547_, label + ": " + format(value), x, y, 0x222222, false);
    }

    /**
     * Locale.US fixes the decimal separator to a dot on every client locale. Values are always
     * shown with two decimals.
     */
    private static String format(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
