package net.zenrodor.flybrainai;

import java.util.Random;

import net.minecraft.world.phys.Vec3;

public class FlyBrainEngine {
    private double sensoryVoltage = 0.0;
    private final double threshold = 0.8;
    private final double decay = 0.80;

    private final Random random = new Random();
    private int saccadeTimer = 0;
    private double currentSaccadeAngle = 0.0;

    public Vec3 calculateFlySteering(Vec3 mobPos, Vec3 targetPos, Vec3 currentVelocity, boolean canSeeDirectly, double distance, boolean obstacleAhead) {
        Vec3 desired = Vec3.ZERO;

        // Every few ticks pick a new random heading offset (up to +/-60 degrees)
        saccadeTimer++;
        // The limit is re-rolled every tick, so a reset comes once the counter passes a value
        // between 8 and 15.
        if (saccadeTimer > 8 + random.nextInt(8)) {
            // (nextDouble - 0.5) lies in [-0.5, 0.5); times 120 degrees this gives [-60, +60)
            // degrees in radians.
            currentSaccadeAngle = (random.nextDouble() - 0.5) * Math.toRadians(120.0);
            saccadeTimer = 0;
        }

        // Target is very close: flee upward and away
        if (distance < 3.0) {
            // Mob minus target gives a heading away from the target. This return comes before the
            // visibility and obstacle checks.
            double panicAngle = Math.atan2(mobPos.z - targetPos.z, mobPos.x - targetPos.x) + currentSaccadeAngle;
            return new Vec3(Math.cos(panicAngle) * 0.45, 0.30, Math.sin(panicAngle) * 0.45);
        }

        if (canSeeDirectly) {
            double baseAngle = Math.atan2(mobPos.z - targetPos.z, mobPos.x - targetPos.x);
            double finalAngle = baseAngle + currentSaccadeAngle;

            desired = new Vec3(Math.cos(finalAngle) * 0.25, 0.0, Math.sin(finalAngle) * 0.25);
        }
        else if (random.nextFloat() < 0.3f) {
            return new Vec3((random.nextDouble() - 0.5) * 0.1, 0.0, (random.nextDouble() - 0.5) * 0.1);
        }

        // Bounce back from obstacles with a slight lift
        if (obstacleAhead) {
            return new Vec3(-currentVelocity.x * 2.0, 0.15, -currentVelocity.z * 2.0);
        }

        return desired;
    }

    /**
     * Example: at distance 6 it adds 1.0, and decay makes that 0.8, which reaches the threshold
     * and fires at once. At 16 or more the voltage only decays.
     */
    public boolean processSpike(double distance) {
        // Leaky integrator: nearer targets charge faster; fires and resets at the threshold
        if (distance < 16.0) sensoryVoltage += (16.0 - distance) / 10.0;
        sensoryVoltage *= decay;

        if (sensoryVoltage >= threshold) {
            sensoryVoltage = 0.0;
            return true;
        }
        return false;
    }
}
