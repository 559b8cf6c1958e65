/*
 * Injects steering into every mob's server-side tick. Each tick it finds the nearest player within
 * 16 blocks and casts two rays: one from eye to eye for line of sight, and one short ray ahead for
 * obstacles. It then feeds the distance to the mob's own engine. Only when that engine fires is a
 * steering impulse computed, added to the mob's velocity and used to turn the mob.
 */
package net.zenrodor.flybrainai.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.zenrodor.flybrainai.FlyBrainEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MixinMobEntity {

    /**
     * One engine per mob instance, so voltage and saccade timing are never shared between mobs.
     */
    @Unique
    private final FlyBrainEngine brainEngine = new FlyBrainEngine();

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        Mob mob = (Mob) (Object) this;

        if (mob.level().isClientSide()) return;

        Player closestPlayer = mob.level().getNearestPlayer(mob, 16.0);

        if (closestPlayer != null) {
            Vec3 mobPos = mob.position();
            Vec3 playerPos = closestPlayer.position();
            double distance = mob.distanceTo(closestPlayer);

            HitResult result = mob.level().clip(new ClipContext(
                    mob.getEyePosition(),
                    closestPlayer.getEyePosition(),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    mob
            ));

            // MISS means no block collider lies between the two eye positions; fluids never stop
            // this ray.
            boolean canSeeDirectly = result.getType() == HitResult.Type.MISS;

            // Short ray along the look direction to detect a block in front
            Vec3 frontCheck = mobPos.add(mob.getLookAngle().scale(1.2));
            // Starts at the feet position rather than the eyes and, unlike the sight ray, counts
            // fluid as a hit.
            HitResult obstacleResult = mob.level().clip(new ClipContext(
                    mobPos,
                    frontCheck,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.ANY,
                    mob
            ));
            boolean obstacleAhead = obstacleResult.getType() != HitResult.Type.MISS;

            if (brainEngine.processSpike(distance)) {
                Vec3 impulse = brainEngine.calculateFlySteering(mobPos, playerPos, mob.getDeltaMovement(), canSeeDirectly, distance, obstacleAhead);

                if (impulse.lengthSqr() > 0.0) {
                    mob.setDeltaMovement(mob.getDeltaMovement().add(impulse));

                    // atan2 measures from +X, while yaw 0 faces +Z. An impulse of (0,0,1) gives 90
                    // minus 90, so yaw 0.
                    float targetYaw = (float) Math.toDegrees(Math.atan2(impulse.z, impulse.x)) - 90.0f;
                    mob.setYRot(targetYaw);
                }
            }
        }
    }
}
