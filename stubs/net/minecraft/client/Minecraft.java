// Host stand-in (Minecraft 1.20.1): the client: its player, options, window, font and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_; // player
    public final Options f_91066_ = new Options(); // options
    public final Font f_91062_ = new Font(); // font
    public Screen f_91080_; // screen
    /**
     * The GUI-scaled size here is fixed at 427 by 240, unlike the real game, where it follows the
     * window size and GUI scale.
     */
    private final Window window = new Window(427, 240);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft m_91087_() { // getInstance
        return INSTANCE;
    }

    public Window m_91268_() { // getWindow
        return window;
    }

    public void m_91152_(Screen screen) { // setScreen
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        if (f_91074_ != null) f_91074_.server.see("screen: " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
    }

    public EntityRenderDispatcher m_91290_() { // getEntityRenderDispatcher
        return entityRenderDispatcher;
    }
}
