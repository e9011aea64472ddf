package com.alrotro.mobileclient;

import java.io.File;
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
 * "broadcast <action> <json extras>", "wait <ms>", "prefs <file> <json map>", "link <uri>",
 * "download <file> <name>" (saved as cache/update/name), "signed <name>" (the installed app is signed like it),
 * "send <channel> <method> <json arguments>" (its reply is printed when it comes), "installer <status>"
 * (the system installer answers the session it asked the user about, else the next one committed),
 * "revoke" (the system takes the VPN consent back), "network <wifi|cellular|ethernet|none> [iface]",
 * "service <action>" (the system starts the VPN service with action), "background" and "foreground" (the user
 * leaves the app and comes back). Prints each reply, each call or event sent to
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
            // "$cache" stands for the app's cache directory; "$now" for the current time in ms, "$now+<n>" for n ms
            // later, "$now-<n>s" for the Unix time in seconds n seconds ago.
            line = line.replace("$cache", harness.app.getCacheDir().getPath());
            long now = System.currentTimeMillis();
            line = java.util.regex.Pattern.compile("\\$now(?:-(\\d+)s|\\+(\\d+))?").matcher(line).replaceAll(r -> String.valueOf(
                    r.group(1) != null ? now / 1000 - Long.parseLong(r.group(1)) : now + (r.group(2) != null ? Long.parseLong(r.group(2)) : 0)));
            String[] parts = line.trim().split("\\s+", 4);
            // What follows the first two words: the JSON of "broadcast" and "prefs" lines.
            String[] rest = line.trim().split("\\s+", 3);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
            harness.print("> " + line.trim());
            switch (parts[0]) {
                case "call":
                    harness.call(parts[1], parts[2], parts.length > 3 ? Harness.fromJson(parts[3]) : null);
                    break;
                case "broadcast":
                    harness.broadcast(parts[1], rest.length > 2 ? (Map<String, Object>) Harness.fromJson(rest[2]) : null);
                    break;
                case "prefs":
                    harness.prefs(parts[1], (Map<String, Object>) Harness.fromJson(rest[2]));
                    break;
                case "link":
                    harness.link(parts[1]);
                    break;
                case "revoke":
                    harness.revoke();
                    break;
                case "service":
                    harness.startService(parts[1]);
                    break;
                case "background":
                    harness.background();
                    break;
                case "foreground":
                    harness.foreground();
                    break;
                case "network":
                    harness.network(parts[1], parts.length > 2 ? parts[2] : null);
                    break;
                case "send":
                    harness.send(parts[1], parts[2], parts.length > 3 ? Harness.fromJson(parts[3]) : null);
                    break;
                case "installer":
                    harness.installerAnswers(Integer.parseInt(parts[1]));
                    break;
                case "download":
                    harness.download(parts[1], parts[2]);
                    break;
                case "signed":
                    harness.signLike(new File(harness.app.getCacheDir(), "update/" + parts[1]));
                    break;
                case "wait":
                    harness.waitMs(Long.parseLong(parts[1]));
                    break;
                default:
                    harness.print("unknown line: " + line);
            }
        }
    }
}
