/*
 * Shows a paged guide panel on the client. buildPages() gathers every text line, skips stats that
 * KCStatType disables and effects that KCConfig switches off, and fills in the configured
 * per-point values; it then cuts the lines into 13-line pages. m_7856_ rebuilds those pages and
 * places a close button and two arrow buttons. The arrows and the left/right keys move currentPage
 * and call updateButtonVisibility(), while m_88315_ draws the panel, the title, the page counter
 * and the current page through renderPage().
 */
package com.zalvevio.kcraftlvls.client;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.player.KCStatType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import org.lwjgl.glfw.GLFW;

public class KCGuideScreen extends Screen {
    /**
     * Panel width and height. m_7856_ and m_88315_ each recompute the same centred origin from
     * these, so the buttons and the drawn panel stay aligned only while both use these constants.
     */
    private static final int PANEL_W = 200;
    private static final int PANEL_H = 200;

    /**
     * Index into pages. Only the arrow buttons and the left/right keys change it, and each of them
     * checks the bounds 0..pages.size()-1 before moving.
     */
    private int currentPage = 0;
    /**
     * Each inner list is one page of lines that are already wrapped, and buildPages() rebuilds the
     * whole list.
     */
    private final List<List<FormattedCharSequence>> pages = new ArrayList<>();

    private Button nextButton;
    private Button prevButton;

    public KCGuideScreen() { super(Component.m_237113_("ZalveVio Guide")); }

    /**
     * Passes a new instance to m_91152_, so the guide starts at page 0 and its pages are built
     * again from the current config.
     */
    public static void open() {
        Minecraft.m_91087_().m_91152_(new KCGuideScreen());
    }

    private void buildPages() {
        // Clearing first lets m_7856_ call this method again without doubling the content.
        pages.clear();

        // Holds the whole guide as one flat list; pages are cut only at the end, so a section can
        // run across two pages.
        List<FormattedCharSequence> allLines = new ArrayList<>();

        // Introduction
        allLines.add(Component.m_237113_("Welcome to ZalveVio!")
                .m_130938_(s -> s.m_131136_(true).m_131162_(true)).m_7532_());
        allLines.add(FormattedCharSequence.f_13691_);
        // Paragraphs go through m_92923_ with 180 and can add several lines each. Headings and the
        // key hint are added as exactly one line each, which is what the 13-line page count sees.
        allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_("This mod adds a leveling system to Minecraft."), 180));
        allLines.add(FormattedCharSequence.f_13691_);
        allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_("Defeat mobs to earn XP and level up. Each level grants you stat points to spend."), 180));
        allLines.add(FormattedCharSequence.f_13691_);
        allLines.add(Component.m_237113_("Press 'O' to open the stats menu.").m_7532_());
        allLines.add(FormattedCharSequence.f_13691_);

        // Attributes Section
        allLines.add(Component.m_237113_("Attributes")
                .m_130938_(s -> s.m_131136_(true)).m_7532_());
        allLines.add(FormattedCharSequence.f_13691_);

        // Strength
        if (KCStatType.STRENGTH.isEnabled()) {
            allLines.add(Component.m_237113_("Strength:").m_130938_(s -> s.m_131136_(true)).m_7532_());
            allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("+%.1f attack damage per point.",
                    KCConfig.STR_PER_POINT.get())), 180));
            if (KCConfig.ENABLE_STR_UNARMED.get()) {
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("+%.1f unarmed damage per point.",
                        KCConfig.UNARMED_STR_PER_POINT.get())), 180));
            }
        }

        // Dexterity
        if (KCStatType.DEXTERITY.isEnabled() && KCConfig.ENABLE_DEX_REDUCTION.get()) {
            allLines.add(Component.m_237113_("Dexterity:").m_130938_(s -> s.m_131136_(true)).m_7532_());
            allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("%.0f%% damage reduction per point (max %.0f%%).",
                    KCConfig.DEX_REDUCTION_PER_POINT.get() * 100,
                    KCConfig.DEX_REDUCTION_CAP.get() * 100)), 180));
        }

        // Intelligence
        if (KCStatType.INTELLIGENCE.isEnabled()) {
            // hasIntel makes the heading appear once, before whichever enabled effect comes first,
            // and not at all when both effects are off. Vitality, Speed and Luck follow the same
            // pattern with their own flags.
            boolean hasIntel = false;
            if (KCConfig.ENABLE_INT_DISCOUNT.get()) {
                if (!hasIntel) {
                    allLines.add(Component.m_237113_("Intelligence:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasIntel = true;
                }
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("1 emerald discount per %d pts.",
                        KCConfig.INTELLIGENCE_PER_DISCOUNT.get())), 180));
            }
            if (KCConfig.ENABLE_INT_REACH.get()) {
                if (!hasIntel) {
                    allLines.add(Component.m_237113_("Intelligence:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasIntel = true;
                }
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("+%.2f reach per point.",
                        KCConfig.REACH_PER_POINT.get())), 180));
            }
        }

        // Vitality
        if (KCStatType.VITALITY.isEnabled()) {
            boolean hasVit = false;
            if (KCConfig.ENABLE_VIT_HEALTH.get()) {
                if (!hasVit) {
                    allLines.add(Component.m_237113_("Vitality:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasVit = true;
                }
                // The three vitality lines are fixed text and read no per-point value from the
                // config.
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_("+1 heart/2 pts."), 180));
            }
            if (KCConfig.ENABLE_VIT_FOOD.get()) {
                if (!hasVit) {
                    allLines.add(Component.m_237113_("Vitality:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasVit = true;
                }
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_("+1 food/2 pts."), 180));
            }
            if (KCConfig.ENABLE_VIT_HUNGER.get()) {
                if (!hasVit) {
                    allLines.add(Component.m_237113_("Vitality:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasVit = true;
                }
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_("-5% hunger/2 pts."), 180));
            }
        }

        // Speed
        if (KCStatType.SPEED.isEnabled()) {
            boolean hasSpd = false;
            if (KCConfig.ENABLE_SPD_MOVEMENT.get()) {
                if (!hasSpd) {
                    allLines.add(Component.m_237113_("Speed:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasSpd = true;
                }
                // The fraction is multiplied by 100 for display, so a MOVE_PER_POINT of 0.015
                // prints "+1.5% move speed per point.".
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("+%.1f%% move speed per point.",
                        KCConfig.MOVE_PER_POINT.get() * 100)), 180));
            }
            if (KCConfig.ENABLE_SPD_ATTACK.get()) {
                if (!hasSpd) {
                    allLines.add(Component.m_237113_("Speed:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasSpd = true;
                }
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("+%.1f attack speed per point.",
                        KCConfig.SWING_PER_POINT.get())), 180));
            }
            if (KCConfig.ENABLE_SPD_MINING.get()) {
                if (!hasSpd) {
                    allLines.add(Component.m_237113_("Speed:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasSpd = true;
                }
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("+%.0f%% mining speed per point.",
                        KCConfig.SPEED_MINING_PER_POINT.get() * 100)), 180));
            }
        }

        // Luck
        if (KCStatType.LUCK.isEnabled()) {
            boolean hasLuck = false;
            if (KCConfig.ENABLE_LUCK_LOOTING.get()) {
                if (!hasLuck) {
                    allLines.add(Component.m_237113_("Luck:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasLuck = true;
                }
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("Looting +1/%d pts.",
                        KCConfig.LUCK_PER_LOOTING.get())), 180));
            }
            if (KCConfig.ENABLE_LUCK_BLOCK_DROP.get()) {
                if (!hasLuck) {
                    allLines.add(Component.m_237113_("Luck:").m_130938_(s -> s.m_131136_(true)).m_7532_());
                    hasLuck = true;
                }
                allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_(String.format("Double block drops +%.1f%%/pt (max %.0f%%).",
                        KCConfig.LUCK_BLOCK_DROP_CHANCE_PER_POINT.get() * 100,
                        KCConfig.LUCK_BLOCK_DROP_CHANCE_CAP.get() * 100)), 180));
            }
        }

        allLines.add(FormattedCharSequence.f_13691_);
        allLines.add(Component.m_237113_("Progression")
                .m_130938_(s -> s.m_131136_(true)).m_7532_());
        allLines.add(FormattedCharSequence.f_13691_);
        allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_("Higher tier gear like Iron, Diamond, and Netherite are level-locked."), 180));
        allLines.add(FormattedCharSequence.f_13691_);
        allLines.addAll(this.f_96547_.m_92923_(Component.m_237113_("Keep leveling up to unlock the best equipment in the game!"), 180));

        // Paginate into pages of a fixed number of lines
        int linesPerPage = 13;
        List<FormattedCharSequence> currentPageLines = new ArrayList<>();

        for (FormattedCharSequence line : allLines) {
            currentPageLines.add(line);
            if (currentPageLines.size() >= linesPerPage) {
                // A copy is stored because currentPageLines is cleared and reused right after
                // this.
                pages.add(new ArrayList<>(currentPageLines));
                currentPageLines.clear();
            }
        }
        if (!currentPageLines.isEmpty()) {
            // The leftover list is not reused afterwards, so it is added without copying.
            pages.add(currentPageLines);
        }
    }

    @Override
    protected void m_7856_() {
        // The pages are rebuilt each time this runs, so they reflect the config at that moment.
        // currentPage is kept as it was, and the range check in renderPage covers it if the page
        // count has dropped.
        buildPages();

        // The panel is centred: with an f_96543_ of 400 and an f_96544_ of 300, panelX is 100 and
        // panelY is 50, and m_88315_ repeats the same arithmetic.
        int centerX = this.f_96543_ / 2;
        int panelX = centerX - (PANEL_W / 2);
        int panelY = (this.f_96544_ / 2) - (PANEL_H / 2);

        // Close Button [X]
        this.m_142416_(Button.m_253074_(Component.m_237113_("X").m_130940_(ChatFormatting.RED), b -> this.m_7379_())
                .m_252987_(panelX + PANEL_W - 18, panelY + 2, 14, 14).m_253136_());

        // Navigation Buttons
        this.prevButton = this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> {
            if (currentPage > 0) {
                currentPage--;
            }
            updateButtonVisibility();
        }).m_252987_(panelX + PANEL_W - 45, panelY + PANEL_H - 18, 16, 14).m_253136_());

        // Both arrows sit 18 above the panel's bottom edge. With a panelX of 100, prev spans x
        // 255..271 and next spans 275..291, each 14 high.
        this.nextButton = this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> {
            if (currentPage + 1 < pages.size()) {
                currentPage++;
            }
            updateButtonVisibility();
        }).m_252987_(panelX + PANEL_W - 25, panelY + PANEL_H - 18, 16, 14).m_253136_());

        // Sets the starting visibility, which hides both arrows when the guide fits on a single
        // page.
        updateButtonVisibility();
    }

    /**
     * Shows prev only when a lower page exists and next only when a higher one does. With 3 pages,
     * index 0 shows only next and index 2 shows only prev.
     */
    private void updateButtonVisibility() {
        if (prevButton != null) prevButton.f_93624_ = pages.size() > 1 && currentPage > 0;
        if (nextButton != null) nextButton.f_93624_ = pages.size() > 1 && (currentPage + 1) < pages.size();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        int centerX = this.f_96543_ / 2;
        int panelX = centerX - (PANEL_W / 2);
        int panelY = (this.f_96544_ / 2) - (PANEL_H / 2);

        // Panel
        g.m_280509_(panelX - 1, panelY - 1, panelX + PANEL_W + 1, panelY + PANEL_H + 1, 0xFF2A2A2A);
        // The body is drawn over the fill that is one larger on each side, so only that fill's
        // edge stays visible as a border. The next fill adds a 2-high stripe from 26 to 28 under
        // the title row.
        g.m_280509_(panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, 0xFFD9D9D9);
        g.m_280509_(panelX, panelY + 26, panelX + PANEL_W, panelY + 28, 0xFFB5B5B5);

        g.m_280614_(this.f_96547_, this.f_96539_, panelX + 10, panelY + 12, 0x222222, false);

        // Page Counter
        if (pages.size() > 1) {
            String pageInfo = (this.currentPage + 1) + " / " + pages.size();
            // Subtracting the text width keeps the counter's right end 25 in from the panel's
            // right edge, whatever its length.
            g.m_280056_(this.f_96547_, pageInfo, panelX + PANEL_W - 25 - this.f_96547_.m_92895_(pageInfo), panelY + 12, 0x222222, false);
        }

        // Content
        renderPage(g, currentPage, panelX + 15, panelY + 40);

        // Called after the panel fills, so whatever the superclass draws lands on top of them.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderPage(GuiGraphics g, int pageIdx, int leftX, int y) {
        // An index out of range draws nothing, which also covers an empty pages list.
        if (pageIdx < 0 || pageIdx >= pages.size()) return;
        List<FormattedCharSequence> lines = pages.get(pageIdx);
        int yOffset = y;
        for (FormattedCharSequence line : lines) {
            g.m_280649_(this.f_96547_, line, leftX, yOffset, 0x222222, false);
            // Lines are stacked downward from the given y, which for the guide is panelY + 40,
            // each one f_92710_ below the last.
            yOffset += this.f_96547_.f_92710_;
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The superclass sees the key first; the arrow keys are handled only when it does not
        // consume the key.
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        switch (keyCode) {
            case GLFW.GLFW_KEY_LEFT -> {
                if (currentPage > 0) {
                    currentPage--;
                    updateButtonVisibility();
                    return true;
                }
                // Returning false on the first or last page leaves the key unconsumed.
                return false;
            }
            case GLFW.GLFW_KEY_RIGHT -> {
                if (currentPage + 1 < pages.size()) {
                    currentPage++;
                    updateButtonVisibility();
                    return true;
                }
                return false;
            }
            default -> {
                return false;
            }
        }
    }
}
