// Stand-in for Minecraft's Level: open air that holds players and no blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

public class Level {
    public final List<Player> players = new ArrayList<>();
    private final boolean clientSide;

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    /**
     * Always returns a miss, unlike Minecraft's ray trace against blocks.
     */
    public HitResult clip(ClipContext context) { return new HitResult(HitResult.Type.MISS); }

    public Player getNearestPlayer(Entity entity, double range) {
        return players.stream().filter(p -> entity.distanceTo(p) < range).min(Comparator.comparingDouble(entity::distanceTo)).orElse(null);
    }
}
