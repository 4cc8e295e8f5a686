// Stand-in for Mojang's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f(), new Matrix3f())); }
    public Pose last() { return poses.peek(); }
    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
    public void popPose() { poses.pop(); }
    public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }

    public record Pose(Matrix4f pose, Matrix3f normal) {
        /**
         * Always normalizes, where Minecraft skips this when the pose's normals are trusted.
         */
        public Vector3f transformNormal(float x, float y, float z, Vector3f dest) {
            return normal.transform(dest.set(x, y, z)).normalize();
        }
    }
}
