// Host stand-in (Minecraft 1.20.1): one line of styled text, as runs of text with their style.
package net.minecraft.util;

import java.util.List;

import net.minecraft.network.chat.Style;

public class FormattedCharSequence {
    public static final FormattedCharSequence f_13691_ = new FormattedCharSequence(List.of()); // EMPTY

    public final List<Run> runs;

    public FormattedCharSequence(List<Run> runs) {
        this.runs = runs;
    }

    public String text() {
        StringBuilder sb = new StringBuilder();
        for (Run r : runs) sb.append(r.text());
        return sb.toString();
    }

    public record Run(String text, Style style) {
    }
}
