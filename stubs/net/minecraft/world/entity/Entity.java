// Stand-in for Minecraft's Entity: moves by its motion each tick.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private Vec3 position, deltaMovement = Vec3.ZERO;
    private float yRot;

    public Entity(Level level, Vec3 position) { this.level = level; this.position = position; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public Vec3 getEyePosition() { return position.add(new Vec3(0.0, 1.62, 0.0)); }
    /**
     * Unlike Minecraft, the look vector ignores pitch, so its y is always 0.
     */
    public Vec3 getLookAngle() { return new Vec3(-Math.sin(Math.toRadians(yRot)), 0.0, Math.cos(Math.toRadians(yRot))); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(other.position.add(position.scale(-1.0)).lengthSqr()); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void tick() { position = position.add(deltaMovement); }
}
