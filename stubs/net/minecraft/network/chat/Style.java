// Host stand-in (Minecraft 1.20.1): text style (colour, bold, underlined); unset parts inherit from the parent.
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style(null, null, null);

    public final Integer color;
    public final Boolean bold;
    public final Boolean underlined;

    public Style(Integer color, Boolean bold, Boolean underlined) {
        this.color = color;
        this.bold = bold;
        this.underlined = underlined;
    }

    public Style m_131136_(Boolean bold) { // withBold
        return new Style(color, bold, underlined);
    }

    public Style m_131162_(Boolean underlined) { // withUnderlined
        return new Style(color, bold, underlined);
    }

    public Style withColor(Integer color) {
        return new Style(color, bold, underlined);
    }

    /** This style with its unset parts taken from parent. */
    public Style inherit(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                underlined != null ? underlined : parent.underlined);
    }

    public boolean isBold() {
        return Boolean.TRUE.equals(bold);
    }

    public boolean isUnderlined() {
        return Boolean.TRUE.equals(underlined);
    }
}
