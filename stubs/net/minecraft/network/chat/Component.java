// Host stand-in (Minecraft 1.20.1): a chat text with a style and siblings.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    static MutableComponent m_237113_(String text) { // literal
        return new MutableComponent(text);
    }

    /** The plain text of this component and its siblings. */
    String getString();

    FormattedCharSequence m_7532_(); // getVisualOrderText
}
