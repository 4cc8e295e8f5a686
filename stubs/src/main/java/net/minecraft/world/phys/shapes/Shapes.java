// Stand-in for Minecraft's Shapes: boolean operations over the merged grid of box edges.
package net.minecraft.world.phys.shapes;

import java.util.*;
import java.util.function.ToDoubleFunction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    /**
     * Swapped corners are reordered by AABB here; Minecraft throws when a minimum exceeds its
     * maximum.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }
    public static VoxelShape or(VoxelShape a, VoxelShape b) { return join(a, b, BooleanOp.OR); }
    public static boolean joinIsNotEmpty(VoxelShape a, VoxelShape b, BooleanOp op) { return !join(a, b, op).isEmpty(); }

    /** Each cell of the grid is filled where op holds for its centre; filled cells merge into boxes. */
    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        // An op that is true for two empty inputs fills every grid cell here; Minecraft throws
        // IllegalArgumentException for it.
        double[] xs = edges(a, b, x -> x.minX, x -> x.maxX), ys = edges(a, b, x -> x.minY, x -> x.maxY),
                zs = edges(a, b, x -> x.minZ, x -> x.maxZ);
        int nx = Math.max(xs.length - 1, 0), ny = Math.max(ys.length - 1, 0), nz = Math.max(zs.length - 1, 0);
        boolean[][][] free = new boolean[nx][ny][nz];
        for (int i = 0; i < nx; i++) for (int j = 0; j < ny; j++) for (int k = 0; k < nz; k++) {
            double x = (xs[i] + xs[i + 1]) / 2, y = (ys[j] + ys[j + 1]) / 2, z = (zs[k] + zs[k + 1]) / 2;
            free[i][j][k] = op.apply(a.contains(x, y, z), b.contains(x, y, z));
        }
        List<AABB> boxes = new ArrayList<>();
        for (int i = 0; i < nx; i++) for (int j = 0; j < ny; j++) for (int k = 0; k < nz; k++) {
            if (!free[i][j][k]) continue;
            int k2 = k, j2 = j, i2 = i;
            while (k2 + 1 < nz && all(free, i, i, j, j, k2 + 1, k2 + 1)) k2++;
            while (j2 + 1 < ny && all(free, i, i, j2 + 1, j2 + 1, k, k2)) j2++;
            while (i2 + 1 < nx && all(free, i2 + 1, i2 + 1, j, j2, k, k2)) i2++;
            for (int p = i; p <= i2; p++) for (int q = j; q <= j2; q++) for (int r = k; r <= k2; r++) free[p][q][r] = false;
            boxes.add(new AABB(xs[i], ys[j], zs[k], xs[i2 + 1], ys[j2 + 1], zs[k2 + 1]));
        }
        return new VoxelShape(boxes);
    }

    private static boolean all(boolean[][][] f, int i0, int i1, int j0, int j1, int k0, int k1) {
        for (int i = i0; i <= i1; i++) for (int j = j0; j <= j1; j++) for (int k = k0; k <= k1; k++) if (!f[i][j][k]) return false;
        return true;
    }

    private static double[] edges(VoxelShape a, VoxelShape b, ToDoubleFunction<AABB> min, ToDoubleFunction<AABB> max) {
        TreeSet<Double> set = new TreeSet<>();
        for (VoxelShape s : List.of(a, b)) for (AABB box : s.boxes) { set.add(min.applyAsDouble(box)); set.add(max.applyAsDouble(box)); }
        return set.stream().mapToDouble(Double::doubleValue).toArray();
    }

    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
