// Host stand-in (Minecraft 1.20.1): a clickable GUI button with a text label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public final int x, y, width, height;
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible
    private Component message;
    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { // builder
        return new Builder(message, onPress);
    }

    public void m_93666_(Component message) { // setMessage
        this.message = message;
    }

    public Component m_6035_() { // getMessage
        return message;
    }

    public boolean m_5953_(double mx, double my) { // isMouseOver
        // Only visibility is checked here, unlike the 1.20.1 widget, which also needs the button
        // to be active before the mouse counts as over it.
        return f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /** Host: runs the button's action. */
    public void onPress() {
        onPress.onPress(this);
    }

    /** Host: a grey box (darker when inactive) with the label centred. */
    public void render(GuiGraphics g, Font font) {
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, f_93623_ ? 0xFF8A8A8A : 0xFF3C3C3C);
        g.m_280614_(font, message, x + (width - font.m_92852_(message)) / 2 + 1, y + (height - 7) / 2, 0xFFFFFF, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Bounds default to zero when not set, unlike the game's builder, which starts at width
         * 150 and height 20.
         */
        private int x, y, width, height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) { // bounds
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() { // build
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
