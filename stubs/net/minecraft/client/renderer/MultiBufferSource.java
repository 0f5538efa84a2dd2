// Host stand-in (Minecraft 1.20.1): hands out vertex buffers; Recorder records what is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    /** Host: records each 4 vertices as a quad and each text drawn by Font, in drawing order. */
    class Recorder implements MultiBufferSource, VertexConsumer {
        public record Quad(int argb, List<Vector3f> corners) {
        }

        public record Text(String text, int argb) {
        }

        /** Quads and Texts in the order drawn. */
        public final List<Object> drawn = new ArrayList<>();
        private List<Vector3f> corners = new ArrayList<>();
        private int argb;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return this;
        }

        @Override
        public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
            corners.add(matrix.transformPosition(new Vector3f(x, y, z)));
            return this;
        }

        @Override
        public VertexConsumer m_85950_(float r, float g, float b, float a) {
            argb = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
            return this;
        }

        @Override
        public void m_5752_() {
            if (corners.size() < 4) return;
            drawn.add(new Quad(argb, corners));
            corners = new ArrayList<>();
        }

        public void text(String text, int argb) {
            drawn.add(new Text(text, argb));
        }

        /** One line per drawn thing, e.g. {@code quad 0xFF222222} or {@code text "[13/20]" 0xFFFFFFFF}. */
        public List<String> describe() {
            List<String> lines = new ArrayList<>();
            for (Object o : drawn) {
                lines.add(o instanceof Quad q ? String.format("quad 0x%08X", q.argb())
                        : String.format("text \"%s\" 0x%08X", ((Text) o).text(), ((Text) o).argb()));
            }
            return lines;
        }
    }
}
