// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    /**
     * Adds itself to level.players, which Minecraft's Player constructor does not do.
     */
    public Player(Level level, Vec3 position) { super(level, position); level.players.add(this); }
}
