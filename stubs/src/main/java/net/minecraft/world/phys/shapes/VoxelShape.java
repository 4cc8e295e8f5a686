// Stand-in for Minecraft's VoxelShape.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    public VoxelShape move(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList()); }
    public VoxelShape optimize() { return Shapes.join(this, Shapes.empty(), BooleanOp.OR); }

    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return boxes.stream().reduce((a, b) -> new AABB(Math.min(a.minX, b.minX), Math.min(a.minY, b.minY),
                Math.min(a.minZ, b.minZ), Math.max(a.maxX, b.maxX), Math.max(a.maxY, b.maxY),
                Math.max(a.maxZ, b.maxZ))).get();
    }

    public void forAllBoxes(Shapes.DoubleLineConsumer consumer) {
        for (AABB b : boxes) consumer.consume(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ);
    }

    boolean contains(double x, double y, double z) {
        for (AABB b : boxes) {
            if (x > b.minX && x < b.maxX && y > b.minY && y < b.maxY && z > b.minZ && z < b.maxZ) return true;
        }
        return false;
    }

    /** The nearest entry of the ray from -> to into a box of this shape placed at pos, or null. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double[] o = {from.x() - pos.getX(), from.y() - pos.getY(), from.z() - pos.getZ()};
        double[] d = {to.x() - from.x(), to.y() - from.y(), to.z() - from.z()};
        double best = Double.MAX_VALUE;
        int bestAxis = -1;
        for (AABB b : boxes) {
            double[] min = {b.minX, b.minY, b.minZ}, max = {b.maxX, b.maxY, b.maxZ};
            double t0 = 0, t1 = 1;
            int axis = -1;
            for (int a = 0; a < 3 && t0 <= t1; a++) {
                if (d[a] == 0) {
                    if (o[a] < min[a] || o[a] > max[a]) t0 = 2;
                    continue;
                }
                double e = (min[a] - o[a]) / d[a], x = (max[a] - o[a]) / d[a];
                if (e > x) { double t = e; e = x; x = t; }
                if (e > t0) { t0 = e; axis = a; }
                t1 = Math.min(t1, x);
            }
            if (t0 <= t1 && t0 < best) { best = t0; bestAxis = axis; }
        }
        if (best == Double.MAX_VALUE) return null;
        Direction face = switch (bestAxis) {
            case 0 -> d[0] > 0 ? Direction.WEST : Direction.EAST;
            case 2 -> d[2] > 0 ? Direction.NORTH : Direction.SOUTH;
            default -> d[1] > 0 ? Direction.DOWN : Direction.UP;
        };
        // A ray starting in a box leaves bestAxis at -1: an inside hit at from, facing UP unless
        // the ray rises; a zero-length ray on a box still hits. Minecraft returns null for
        // near-zero rays and faces inside hits against the ray's main axis.
        return new BlockHitResult(from.add(new Vec3(d[0], d[1], d[2]).scale(best)), face, pos, bestAxis < 0);
    }
}
