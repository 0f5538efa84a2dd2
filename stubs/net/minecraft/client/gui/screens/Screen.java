// Host stand-in (Minecraft 1.20.1): a GUI screen holding buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public int f_96543_; // width
    public int f_96544_; // height
    public Font f_96547_; // font
    public Minecraft f_96541_; // minecraft
    public final Component f_96539_; // title
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init: sets the size and font, clears the widgets, then runs the screen's own init. */
    public void m_6575_(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() { // init
    }

    /** Host: the added widgets, in order. */
    public List<Button> widgets() {
        return widgets;
    }

    protected <T extends Button> T m_142416_(T widget) { // addRenderableWidget
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // render
        for (Button b : widgets) if (b.f_93624_) b.render(g, f_96547_);
    }

    public void m_280273_(GuiGraphics g) { // renderBackground
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public void m_7379_() { // onClose
        f_96541_.m_91152_(null);
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed; 256 = Escape
        if (keyCode != 256) return false;
        m_7379_();
        return true;
    }

    public boolean m_6375_(double x, double y, int button) { // mouseClicked
        for (Button b : widgets) {
            if (b.f_93623_ && b.m_5953_(x, y)) {
                b.onPress();
                return true;
            }
        }
        return false;
    }
}
