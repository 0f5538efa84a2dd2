// Host stand-in (Minecraft 1.20.1): the chat colours the mod uses, with the RGB the game draws them in.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555), GREEN(0x55FF55), RED(0xFF5555), GOLD(0xFFAA00), YELLOW(0xFFFF55), WHITE(0xFFFFFF);

    private final int rgb;

    ChatFormatting(int rgb) {
        this.rgb = rgb;
    }

    public Integer m_126665_() { // getColor
        return rgb;
    }
}
