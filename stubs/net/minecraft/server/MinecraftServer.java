// Stand-in for Minecraft's server: ticks a mob at the given x and z near a player at (0, 64, 0).
package net.minecraft.server;

import java.util.function.Consumer;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer implements Consumer<String[]> {
    @Override
    public void accept(String[] args) {
        Level level = new Level(false);
        new Player(level, new Vec3(0.0, 64.0, 0.0));
        Mob mob = new Mob(level, new Vec3(Double.parseDouble(args[0]), 64.0, Double.parseDouble(args[1])));
        for (int tick = 1; tick <= Integer.parseInt(args[2]); tick++) {
            mob.tick();
            System.out.println("tick " + tick + ": position " + mob.position() + " motion " + mob.getDeltaMovement() + " yaw " + mob.getYRot());
        }
    }
}
