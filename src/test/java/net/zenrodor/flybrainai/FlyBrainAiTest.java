/*
 * Tests the mod three ways: a mob ticked through the mod loader, so the mixin is applied, next to
 * a player at the origin; FlyBrainEngine's spike charging and steering; and BrainMemoryManager's
 * round trip through config/flybrain_dna.txt, whose loaded values sit in static fields that load()
 * resets before each read.
 */
package net.zenrodor.flybrainai;

import static net.zenrodor.flybrainai.BrainMemoryManager.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiFunction;

import net.fabricmc.loader.ModLoader;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class FlyBrainAiTest {
    /** Defined by the loader, so its Mob carries the mixin: ticks a mob at x once, a player at the origin. */
    public static class Tick implements BiFunction<Double, Boolean, String> {
        @Override
        public String apply(Double x, Boolean clientSide) {
            Level level = new Level(clientSide);
            new Player(level, Vec3.ZERO);
            Mob mob = new Mob(level, new Vec3(x, 0.0, 0.0));
            mob.tick();
            return mob.getDeltaMovement() + " " + mob.getYRot();
        }
    }

    @Test
    void mobFleesOnItsFirstTickOnlyOnTheServerAndWithinSixteenBlocks() throws Exception {
        // Tick is created through the loader's copy and cast to BiFunction, which both loaders
        // share, because a plain new Tick() would tick a Mob without the mixin.
        var tick = (BiFunction<Double, Boolean, String>) ModLoader.start().loadClass(Tick.class.getName()).getConstructor().newInstance();
        // At x 6 the mob moves 0.25 along +x and turns to yaw -90, whose look vector in the stub
        // is (1, 0, 0), pointing away from the player.
        assertEquals("(0.25, 0.0, 0.0) -90.0", tick.apply(6.0, false));
        assertEquals("(0.0, 0.0, 0.0) 0.0", tick.apply(20.0, false));
        assertEquals("(0.0, 0.0, 0.0) 0.0", tick.apply(6.0, true));
    }

    @Test
    void spikeChargesOverSeveralTicksAtTwelveBeforeItFires() {
        FlyBrainEngine engine = new FlyBrainEngine();
        // A fresh engine returns false for the first three inputs of 12 and true for the fourth.
        for (int i = 0; i < 3; i++) assertFalse(engine.processSpike(12.0));
        assertTrue(engine.processSpike(12.0));
    }

    @Test
    void steeringPanicsUpAndAwayBouncesFromBlocksAndDriftsUnseen() {
        FlyBrainEngine engine = new FlyBrainEngine();
        assertEquals("(0.45, 0.3, 0.0)", engine.calculateFlySteering(new Vec3(2.0, 0.0, 0.0), Vec3.ZERO, Vec3.ZERO, true, 2.0, false).toString());
        assertEquals("(-0.2, 0.15, 0.4)", engine.calculateFlySteering(Vec3.ZERO, Vec3.ZERO, new Vec3(0.1, 0.0, -0.2), true, 5.0, true).toString());
        // Checked 100 times so that every result, not just one, stays flat in y with a squared
        // length of at most 0.005.
        for (int i = 0; i < 100; i++) {
            Vec3 drift = engine.calculateFlySteering(Vec3.ZERO, Vec3.ZERO, Vec3.ZERO, false, 5.0, false);
            assertTrue(drift.lengthSqr() <= 0.005 && drift.y == 0.0);
        }
    }

    /** Clears the brain, loads it and tells what it holds. */
    private static String load() {
        // Zeroing first makes a rejected file show as 0.0,0.0,0.0,false rather than the previous
        // load's values.
        lastThreshold = lastDecay = lastFear = 0.0;
        hasAncestor = false;
        loadBrainDNA();
        return lastThreshold + "," + lastDecay + "," + lastFear + "," + hasAncestor;
    }

    @Test
    void savedBrainLoadsBackAndAFileWithTwoOrABadFieldKeepsEveryValue() throws Exception {
        saveBrainDNA(1.5, 0.9, 2.0);
        // The path is relative to the working directory, which is where the assertion below
        // expects saveBrainDNA to have written.
        Path file = Path.of("config", "flybrain_dna.txt");
        assertEquals("1.5,0.9,2.0", Files.readString(file));
        assertEquals("1.5,0.9,2.0,true", load());
        for (String data : new String[] {"1.5,0.9", "1.5,oops,2.0"}) {
            Files.writeString(file, data);
            assertEquals("0.0,0.0,0.0,false", load());
        }
    }
}
