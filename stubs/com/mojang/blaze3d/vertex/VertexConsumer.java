// Host stand-in (Minecraft 1.20.1): receives vertices, one call chain per vertex.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z); // vertex

    VertexConsumer m_85950_(float r, float g, float b, float a); // color

    void m_5752_(); // endVertex
}
