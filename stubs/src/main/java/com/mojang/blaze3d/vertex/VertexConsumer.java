// Stand-in for Mojang's VertexConsumer.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.Vector3f;

/**
 * A class keeping each vertex in a public list, where Minecraft's VertexConsumer is an interface
 * writing into a buffer.
 */
public class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color, overlay, light;
    }

    private Vertex last() { return vertices.getLast(); }

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f());
        Vertex v = new Vertex();
        v.x = p.x;
        v.y = p.y;
        v.z = p.z;
        vertices.add(v);
        return this;
    }
    public VertexConsumer setColor(int color) { last().color = color; return this; }
    public VertexConsumer setUv(float u, float v) { last().u = u; last().v = v; return this; }
    public VertexConsumer setOverlay(int overlay) { last().overlay = overlay; return this; }
    public VertexConsumer setLight(int light) { last().light = light; return this; }
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f n = pose.transformNormal(x, y, z, new Vector3f());
        last().nx = n.x;
        last().ny = n.y;
        last().nz = n.z;
        return this;
    }

    /** A vertex whose position and normal are already transformed. */
    public void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        Vertex vertex = new Vertex();
        vertex.x = x; vertex.y = y; vertex.z = z; vertex.color = color; vertex.u = u; vertex.v = v;
        vertex.overlay = overlay; vertex.light = light; vertex.nx = nx; vertex.ny = ny; vertex.nz = nz;
        vertices.add(vertex);
    }
}
