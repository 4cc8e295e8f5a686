// Stand-in for Minecraft's SubmitNodeCollector: records each submission with its order, render type and vertices.
package net.minecraft.client.renderer;

import java.util.*;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public final List<Submission> submissions;
    private final int order;

    public SubmitNodeCollector() { this(new ArrayList<>(), 0); }
    private SubmitNodeCollector(List<Submission> submissions, int order) {
        this.submissions = submissions;
        this.order = order;
    }

    public SubmitNodeCollector order(int order) { return new SubmitNodeCollector(submissions, order); }

    /**
     * Runs the renderer at once into a fresh consumer, where Minecraft queues it and draws later.
     */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        VertexConsumer consumer = new VertexConsumer();
        renderer.render(poseStack.last(), consumer);
        submissions.add(new Submission(order, renderType, consumer.vertices));
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    public record Submission(int order, RenderType renderType, List<VertexConsumer.Vertex> vertices) {}
}
