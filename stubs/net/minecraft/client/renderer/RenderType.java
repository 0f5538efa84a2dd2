// Host stand-in (Minecraft 1.20.1): a kind of render buffer, known here by its name only.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType GUI = new RenderType("gui");

    public final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_285907_() { // gui (coloured quads)
        return GUI;
    }
}
