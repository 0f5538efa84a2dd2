// Host stand-in (Minecraft 1.20.1): the game font, a built-in 5x7 bitmap ASCII font with a 6 px advance.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSequence.Run;
import org.joml.Matrix4f;

public class Font {
    /** Glyphs for ASCII 32..126: 5 columns each, 2 hex digits per column, bit 0 = top row, bit 7 = descender row. */
    private static final String GLYPHS = ""
            + "000000000000005F00000007000700147F147F14242A7F2A12231308646236495522500005030000001C2241000041221C00"
            + "082A1C2A0808083E080800503000000808080808006060000020100804023E5149453E00427F400042615149462141454B31"
            + "1814127F1027454545393C4A49493001710905033649494936064949291E0036360000005636000008142241001414141414"
            + "00412214080201510906324979413E7E1111117E7F494949363E414141227F4141221C7F494949417F090901013E41415132"
            + "7F0808087F00417F41002040413F017F081422417F404040407F0204027F7F0408107F3E4141413E7F090909063E4151215E"
            + "7F09192946464949493101017F01013F4040403F1F2040201F7F2018207F631408146303047804036151494543007F414100"
            + "02040810200041417F0004020102044040404040000102040020545454787F484444383844444420384444487F3854545418"
            + "087E09010298A4A4A47C7F0804047800447D40004080807D00007F10284400417F40007C041804787C080404783844444438"
            + "FC2424241818242424FC7C080404084854545420043F4440203C4040207C1C2040201C3C4030403C44281028449CA0A0A07C"
            + "4464544C44000836410000007F000000413608000804081008";

    public final int f_92710_ = 9; // lineHeight

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    /** Host: whether pixel (col 0..4, row 0..7) of the glyph for c is set; other chars draw as '?'. */
    public static boolean dot(char c, int col, int row) {
        if (c < 32 || c > 126) c = '?';
        int i = ((c - 32) * 5 + col) * 2;
        return (Integer.parseInt(GLYPHS.substring(i, i + 2), 16) >> row & 1) != 0;
    }

    public int m_92895_(String text) { // width
        return text.length() * 6;
    }

    public int m_92852_(Component text) { // width
        return m_92895_(text.getString());
    }

    /** split: word-wraps the styled text into lines no wider than maxWidth. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        FormattedCharSequence all = text.m_7532_();
        String s = all.text();
        int max = Math.max(1, maxWidth / 6);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < s.length()) {
            int end = Math.min(s.length(), start + max);
            int space = s.lastIndexOf(' ', end);
            if (end < s.length() && space > start) end = space;
            lines.add(slice(all.runs, start, end));
            start = end;
            while (start < s.length() && s.charAt(start) == ' ') start++;
        }
        if (lines.isEmpty()) lines.add(FormattedCharSequence.f_13691_);
        return lines;
    }

    private static FormattedCharSequence slice(List<Run> runs, int from, int to) {
        List<Run> out = new ArrayList<>();
        int pos = 0;
        for (Run r : runs) {
            int a = Math.max(from, pos), b = Math.min(to, pos + r.text().length());
            if (a < b) out.add(new Run(r.text().substring(a - pos, b - pos), r.style()));
            pos += r.text().length();
        }
        return new FormattedCharSequence(out);
    }

    /** drawInBatch: here only tells a recording buffer source that the text was drawn. */
    public void m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        if (buffer instanceof MultiBufferSource.Recorder r) r.text(text, color);
    }
}
