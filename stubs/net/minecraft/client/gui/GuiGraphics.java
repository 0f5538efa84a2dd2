// Host stand-in (Minecraft 1.20.1): GUI drawing, into a java.awt BufferedImage that can be saved as PNG.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSequence.Run;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final BufferedImage image;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
    }

    /** fill: the rectangle blended over the image with the given alpha. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        for (int y = Math.min(y1, y2); y < Math.max(y1, y2); y++) {
            for (int x = Math.min(x1, x2); x < Math.max(x1, x2); x++) blend(x, y, argb);
        }
    }

    private void blend(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
        int a = argb >>> 24, d = image.getRGB(x, y), da = (d >>> 24) * (255 - a) / 255, oa = a + da;
        int rgb = 0;
        for (int s = 0; s < 24; s += 8) {
            rgb |= (oa == 0 ? 0 : ((argb >> s & 255) * a + (d >> s & 255) * da) / oa) << s;
        }
        image.setRGB(x, y, oa << 24 | rgb);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { // drawString
        // The font argument is ignored, unlike the game, which draws with the font it is given;
        // every string uses the built-in bitmap glyphs.
        return draw(List.of(new Run(text, Style.EMPTY)), x, y, color, shadow);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { // drawString
        return draw(text.m_7532_().runs, x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { // drawString
        return draw(text.runs, x, y, color, shadow);
    }

    /** Draws the runs (in their own colour if they have one), the shadow first; returns the end x. */
    private int draw(List<Run> runs, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) color |= 0xFF000000;
        int end = x;
        for (int pass = shadow ? 0 : 1; pass < 2; pass++) {
            int o = 1 - pass;
            end = x;
            for (Run r : runs) {
                Style s = r.style();
                int c = s.color == null ? color : color & 0xFF000000 | s.color;
                if (o == 1) c = c & 0xFF000000 | (c & 0xFCFCFC) >> 2;
                glyphs(r.text(), end + o, y + o, c, s.isBold(), s.isUnderlined());
                end += r.text().length() * 6;
            }
        }
        return end;
    }

    private void glyphs(String text, int x, int y, int c, boolean bold, boolean underlined) {
        for (int i = 0; i < text.length(); i++) {
            for (int col = 0; col < 5; col++) {
                for (int row = 0; row < 8; row++) {
                    if (!Font.dot(text.charAt(i), col, row)) continue;
                    blend(x + i * 6 + col, y + row, c);
                    // Bold adds a copy one pixel to the right but keeps the 6 px advance, unlike
                    // the game, where bold text takes an extra pixel per character.
                    if (bold) blend(x + i * 6 + col + 1, y + row, c);
                }
            }
        }
        if (underlined) m_280509_(x, y + 8, x + text.length() * 6, y + 9, c);
    }

    /** renderItem: a 16x16 square coloured from the item id, with the first letter of its path. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        // This draws a flat square from the item id's hash plus a letter, unlike the game, which
        // draws the item's model or sprite.
        m_280509_(x, y, x + 16, y + 16, 0xFF404040 | id.toString().hashCode() & 0x9F9F9F);
        m_280056_(null, id.m_135815_().substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFF, true);
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) { // renderTooltip
        m_280666_(font, List.of(text), mouseX, mouseY);
    }

    /** renderComponentTooltip: a dark bordered box right of and above the mouse, kept on screen. */
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        int w = 0;
        for (Component c : lines) w = Math.max(w, font.m_92852_(c));
        int h = lines.size() * 10 - 2;
        int x = mouseX + 12, y = mouseY - 12;
        if (x + w + 4 > image.getWidth()) x = mouseX - 16 - w;
        x = Math.max(4, x);
        y = Math.max(4, Math.min(y, image.getHeight() - h - 4));
        m_280509_(x - 4, y - 4, x + w + 4, y + h + 4, 0xFF5000A0);
        m_280509_(x - 3, y - 3, x + w + 3, y + h + 3, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) m_280614_(font, lines.get(i), x, y + i * 10, 0xFFFFFF, true);
    }
}
