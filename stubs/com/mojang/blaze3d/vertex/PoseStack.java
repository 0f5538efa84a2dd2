// Host stand-in (Minecraft 1.20.1): a stack of transformation matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void m_85836_() { // pushPose
        poses.push(new Pose(new Matrix4f(poses.peek().pose)));
    }

    public void m_85849_() { // popPose
        poses.pop();
    }

    public void m_85837_(double x, double y, double z) { // translate
        poses.peek().pose.translate((float) x, (float) y, (float) z);
    }

    public void m_252781_(Quaternionf rotation) { // mulPose
        poses.peek().pose.rotate(rotation);
    }

    public void m_85841_(float x, float y, float z) { // scale
        poses.peek().pose.scale(x, y, z);
    }

    public Pose m_85850_() { // last
        return poses.peek();
    }

    /**
     * Pose holds just the position matrix; Minecraft's also keeps a normal matrix, which mulPose
     * and scale update.
     */
    public static class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f m_252922_() { // pose
            return pose;
        }
    }
}
