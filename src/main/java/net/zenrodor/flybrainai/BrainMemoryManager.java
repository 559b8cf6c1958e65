/*
 * Keeps three tuning values and an ancestor flag in static fields shared by every caller, and
 * persists them as one comma-separated line in config/flybrain_dna.txt. Saving updates the fields
 * first and then writes the file; loading reads the file back and replaces the fields only when it
 * holds three numbers.
 */
package net.zenrodor.flybrainai;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BrainMemoryManager {
    private static final Path SAVE_PATH = Paths.get("config", "flybrain_dna.txt");

    /**
     * Defaults stay in effect until a save or a successful load replaces them.
     */
    public static double lastThreshold = 1.2;
    public static double lastDecay = 0.88;
    public static double lastFear = 1.0;
    public static boolean hasAncestor = false;

    public static void saveBrainDNA(double threshold, double decay, double fear) {
        lastThreshold = threshold;
        lastDecay = decay;
        lastFear = fear;
        hasAncestor = true;

        try {
            Files.createDirectories(SAVE_PATH.getParent());
            // Stored as "threshold,decay,fear"
            String data = threshold + "," + decay + "," + fear;
            Files.writeString(SAVE_PATH, data);
        } catch (IOException e) {
            // The fields were already updated above, so a failed write leaves memory and file out
            // of step.
            e.printStackTrace();
        }
    }

    /**
     * A missing file, a field count other than three or a field that does not parse keeps every
     * value as it was.
     */
    public static void loadBrainDNA() {
        if (Files.exists(SAVE_PATH)) {
            try {
                String data = Files.readString(SAVE_PATH);
                String[] parts = data.split(",");
                if (parts.length == 3) {
                    double threshold = Double.parseDouble(parts[0]);
                    double decay = Double.parseDouble(parts[1]);
                    lastFear = Double.parseDouble(parts[2]);
                    lastThreshold = threshold;
                    lastDecay = decay;
                    hasAncestor = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
