package com.alrotro.mobileclient;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity in Robolectric and plays the Dart side and the system from the
 * script file named by -Dscript, one line each: "call <channel> <method> <json arguments>",
 * "broadcast <action> <json extras>", "wait <ms>". Prints each reply, each call or event sent to
 * the Dart side and each notification posted. Run by README's start command, not by "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunner {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Harness harness = new Harness();
        harness.printing = true;
        harness.launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+", 4);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
            harness.print("> " + line.trim());
            switch (parts[0]) {
                case "call":
                    harness.call(parts[1], parts[2], parts.length > 3 ? Harness.fromJson(parts[3]) : null);
                    break;
                case "broadcast": {
                    String extras = line.trim().split("\\s+", 3).length > 2 ? line.trim().split("\\s+", 3)[2] : null;
                    harness.broadcast(parts[1], extras == null ? null : (Map<String, Object>) Harness.fromJson(extras));
                    break;
                }
                case "wait":
                    harness.waitMs(Long.parseLong(parts[1]));
                    break;
                default:
                    harness.print("unknown line: " + line);
            }
        }
    }
}
