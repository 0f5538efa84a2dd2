// Host stand-in (Minecraft 1.20.1): a literal text component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle
        // Only the format's colour is set here; the game also applies formats such as bold or
        // underline.
        style = style.withColor(format.m_126665_());
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) { // withStyle
        style = op.apply(style);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) { // append
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public FormattedCharSequence m_7532_() {
        List<FormattedCharSequence.Run> runs = new ArrayList<>();
        collect(Style.EMPTY, runs);
        return new FormattedCharSequence(runs);
    }

    private void collect(Style parent, List<FormattedCharSequence.Run> runs) {
        Style own = style.inherit(parent);
        if (!text.isEmpty()) runs.add(new FormattedCharSequence.Run(text, own));
        for (Component c : siblings) {
            if (c instanceof MutableComponent m) m.collect(own, runs);
            else runs.add(new FormattedCharSequence.Run(c.getString(), own));
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
