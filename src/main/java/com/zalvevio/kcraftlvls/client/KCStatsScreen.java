/*
 * Lets the player spend stat points. Each enabled KCStatType gets a row with an icon, label, value
 * and a "+" button, and the panel also has Respec, Details and close buttons. Clicks only send
 * SpendStatPointPacket or RespecStatsPacket to the server. Values, point totals and button states
 * are re-read from KCClientData on every render, so the screen updates whenever that data changes.
 * init and render walk enabled types in enum order with the same row math, which keeps buttons
 * lined up with their rows.
 */
package com.zalvevio.kcraftlvls.client;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.network.KCNetwork;
import com.zalvevio.kcraftlvls.network.RespecStatsPacket;
import com.zalvevio.kcraftlvls.network.SpendStatPointPacket;
import com.zalvevio.kcraftlvls.player.KCStatType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class KCStatsScreen extends Screen {
    private static final int ROW_HEIGHT = 22;
    private static final int TITLE_Y = 12;
    private static final int PANEL_W = 200;
    private static final int PANEL_H = 200;

    private final Screen parent;
    /**
     * Filled by init and read each frame to set the button states. It is cleared first so a
     * repeated init does not keep stale buttons.
     */
    private final Map<KCStatType, Button> plusButtons = new EnumMap<>(KCStatType.class);
    private final Map<KCStatType, ItemStack> icons = new EnumMap<>(KCStatType.class);
    private Button respecButton;
    private Button closeButton;
    private Button detailsButton;

    public KCStatsScreen(Screen parent) {
        super(Component.m_237113_("Attributes"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        plusButtons.clear();
        icons.clear();

        // icons mapping
        icons.put(KCStatType.STRENGTH, new ItemStack(Items.f_42383_));
        icons.put(KCStatType.DEXTERITY, new ItemStack(Items.f_42740_));
        icons.put(KCStatType.INTELLIGENCE, new ItemStack(Items.f_42517_));
        icons.put(KCStatType.VITALITY, new ItemStack(Items.f_42436_));
        icons.put(KCStatType.SPEED, new ItemStack(Items.f_42402_));
        icons.put(KCStatType.LUCK, new ItemStack(Items.f_42648_));

        int panelX = this.f_96543_ / 2 - PANEL_W / 2;
        int panelY = this.f_96544_ / 2 - PANEL_H / 2;

        int startY = panelY + 40;
        int idx = 0;
        // idx counts only enabled types, so disabled ones leave no gap. If DEXTERITY is off,
        // INTELLIGENCE moves to row 1 at startY + 22.
        for (KCStatType type : KCStatType.values()) {
            if (!type.isEnabled()) continue;
            int y = startY + idx * ROW_HEIGHT;
            // The 16 px button is raised by 2 to line up with the 8 px text drawn at y.
            Button plus = Button.m_253074_(Component.m_237113_("+"), btn -> spendPoint(type))
                    .m_252987_(panelX + PANEL_W - 22, y - 2, 16, 16).m_253136_();
            this.m_142416_(plus);
            plusButtons.put(type, plus);
            idx++;
        }

        respecButton = Button.m_253074_(Component.m_237113_("Respec"), btn -> respec())
                .m_252987_(panelX + 12, panelY + PANEL_H - 24, 70, 16).m_253136_();
        this.m_142416_(respecButton);

        detailsButton = Button.m_253074_(Component.m_237113_("Details").m_130940_(ChatFormatting.GREEN), btn -> openDetails())
                .m_252987_(panelX + 86, panelY + PANEL_H - 24, 70, 16).m_253136_();
        this.m_142416_(detailsButton);

        closeButton = Button.m_253074_(Component.m_237113_("X").m_130940_(ChatFormatting.RED), btn -> this.m_7379_())
                .m_252987_(panelX + PANEL_W - 18, panelY + 2, 14, 14).m_253136_();
        this.m_142416_(closeButton);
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
        // Header separator under header band
        g.m_280509_(panelX, panelY + 26, panelX + PANEL_W, panelY + 28, 0xFFB5B5B5);
        // The widgets are drawn after the panel so the buttons show on top of it.
        super.m_88315_(g, mouseX, mouseY, partialTicks);

        // Labels row (small)
        String left = "Player LVL: " + KCClientData.getLevel();
        String right = "XP Level: " + KCClientData.getXp();
        g.m_280056_(this.f_96547_, left, panelX + 10, panelY + TITLE_Y, 0x222222, false);
        // Right-aligned by subtracting the text width from a point 10 px inside the panel edge.
        g.m_280056_(this.f_96547_, right, panelX + PANEL_W - 10 - this.f_96547_.m_92895_(right), panelY + TITLE_Y, 0x222222, false);

        // Rows
        int startY = panelY + 40;
        int idx = 0;
        KCStatType hovered = null;
        for (KCStatType type : KCStatType.values()) {
            if (!type.isEnabled()) continue;
            int y = startY + idx * ROW_HEIGHT;
            // Read fresh each frame, so a reply from the server shows on the next frame.
            int value = getStatValue(type);
            // icon
            ItemStack icon = icons.get(type);
            if (icon != null) g.m_280480_(icon, panelX + 10, y - 4);
            // labels
            g.m_280056_(this.f_96547_, type.getLabel() + ":", panelX + 32, y, 0x222222, false);
            g.m_280056_(this.f_96547_, Integer.toString(value), panelX + PANEL_W - 42, y, 0x222222, false);

            // hover region for tooltip (label/value)
            int labelRight = panelX + PANEL_W - 42;
            int rowTop = y - 2;
            int rowBottom = y + 10;
            if (mouseX >= panelX + 32 && mouseX <= labelRight && mouseY >= rowTop && mouseY <= rowBottom) {
                hovered = type;
            }

            idx++;
        }

        // Free points (bottom-right)
        String points = "Points: " + KCClientData.getAvailablePoints();
        int pointsRight = panelX + PANEL_W - 10;
        int pointsY = panelY + PANEL_H - 20;
        g.m_280056_(this.f_96547_, points, pointsRight - this.f_96547_.m_92895_(points), pointsY, 0x222222, false);

        // Button states
        boolean hasPoints = KCClientData.getAvailablePoints() > 0;
        for (KCStatType type : KCStatType.values()) {
            if (!type.isEnabled()) continue;
            Button btn = plusButtons.get(type);
            if (btn == null) continue;
            int cap = getCap(type);
            boolean canClick = hasPoints && getStatValue(type) < cap;
            btn.f_93623_ = canClick;
            btn.m_93666_(Component.m_237113_("+").m_130940_(canClick ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY));
        }
        // Respec is offered only once at least one point has been spent.
        boolean hasAnySpent = KCClientData.getTotalSpentPoints() > 0;
        respecButton.f_93623_ = hasAnySpent;
        respecButton.m_93666_(Component.m_237113_("Respec").m_130940_(hasAnySpent ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));

        // Tooltip for hovered row
        if (hovered != null) {
            String raw = hovered.getEffect();
            // A limit of -1 keeps trailing empty strings, so a trailing newline in the effect text
            // becomes an empty last tooltip line.
            String[] parts = raw.split("\\n", -1);
            List<Component> lines = new ArrayList<>(parts.length);
            for (String s : parts) lines.add(Component.m_237113_(s));
            g.m_280666_(this.f_96547_, lines, mouseX, mouseY);
        }

        // Tooltip for maxed +
        for (KCStatType type : KCStatType.values()) {
            if (!type.isEnabled()) continue;
            Button btn = plusButtons.get(type);
            if (btn == null) continue;
            if (btn.m_5953_(mouseX, mouseY)) {
                int cap = getCap(type);
                if (getStatValue(type) >= cap) {
                    g.m_280557_(this.f_96547_, Component.m_237113_("Maxed (" + cap + ")"), mouseX, mouseY);
                }
            }
        }
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    /**
     * Checks only points on the client side. Cap handling depends on the button state and on the
     * server receiving the type id.
     */
    private void spendPoint(KCStatType type) {
        if (KCClientData.getAvailablePoints() <= 0) return;
        KCNetwork.CHANNEL.sendToServer(new SpendStatPointPacket(type.getId()));
    }

    private void respec() {
        KCNetwork.CHANNEL.sendToServer(new RespecStatsPacket());
    }

    /**
     * This screen is passed as the parent, so Back on the details screen returns here.
     */
    private void openDetails() {
        this.f_96541_.m_91152_(new KCStatsDetailScreen(this));
    }

    /**
     * An enum switch expression must cover every constant, so adding a KCStatType means adding
     * cases here and in getCap, or the code will not compile.
     */
    private static int getStatValue(KCStatType type) {
        return switch (type) {
            case STRENGTH -> KCClientData.getStrength();
            case DEXTERITY -> KCClientData.getDexterity();
            case INTELLIGENCE -> KCClientData.getIntelligence();
            case VITALITY -> KCClientData.getVitality();
            case SPEED -> KCClientData.getSpeed();
            case LUCK -> KCClientData.getLuck();
        };
    }

    private static int getCap(KCStatType type) {
        return switch (type) {
            case STRENGTH -> KCConfig.CAP_STRENGTH.get();
            case DEXTERITY -> KCConfig.CAP_DEXTERITY.get();
            case INTELLIGENCE -> KCConfig.CAP_INTELLIGENCE.get();
            case VITALITY -> KCConfig.CAP_VITALITY.get();
            case SPEED -> KCConfig.CAP_SPEED.get();
            case LUCK -> KCConfig.CAP_LUCK.get();
        };
    }
}
