// Stand-in for Minecraft's Mob: declares its own tick(), where the mod's mixin injects.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends Entity {
    public Mob(Level level, Vec3 position) { super(level, position); }
    @Override public void tick() { super.tick(); }
}
