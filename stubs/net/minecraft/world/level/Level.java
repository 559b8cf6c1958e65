// Stand-in for Minecraft's Level: a world that holds players, solid blocks and water blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final List<Player> players = new ArrayList<>();
    private final Map<String, Boolean> blocks = new HashMap<>(); // whole block corner to "is water"
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public void setBlock(double x, double y, double z, boolean water) {
        blocks.put(x + "," + y + "," + z, water);
    }

    public Player getNearestPlayer(Entity entity, double range) {
        Player nearest = null;
        for (Player player : players) {
            if (entity.distanceTo(player) < range && (nearest == null || entity.distanceTo(player) < entity.distanceTo(nearest))) {
                nearest = player;
            }
        }
        return nearest;
    }

    /** Steps along the ray: a solid block stops it, and a water block too when fluids count. */
    public HitResult clip(ClipContext context) {
        for (int i = 0; i <= 100; i++) {
            Vec3 p = context.from.add(context.to.add(context.from.scale(-1.0)).scale(i / 100.0));
            Boolean water = blocks.get(Math.floor(p.x) + "," + Math.floor(p.y) + "," + Math.floor(p.z));
            if (water != null && (!water || context.fluid == ClipContext.Fluid.ANY)) {
                return new HitResult(HitResult.Type.BLOCK);
            }
        }
        return new HitResult(HitResult.Type.MISS);
    }
}
