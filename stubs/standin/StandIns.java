/*
 * Starts the stand-ins for the README's start command: the backend stand-in (Backend) on
 * 127.0.0.1:2379 and the purifier stand-in's local-network side (Lan). Arguments: optional
 * versionNumber and uploadUrl for the version check. The purifier's UDP port is the system property
 * xlw.search.port (default 25100); its TCP link is port 5000.
 * Operator lines on standard input:
 *   fault MAC BITS            sets a purifier's error bits (BITS decimal or 0x hex)
 *   message ACCOUNT TITLE TEXT  adds a notification message for that account
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class StandIns {

    public static final int BACKEND_PORT = 2379;
    public static final int TCP_PORT = 5000;

    public static void main(String[] args) throws IOException {
        String versionNumber = args.length > 0 ? args[0] : "1.0";
        String uploadUrl = args.length > 1 ? args[1] : "http://server.example:" + BACKEND_PORT + "/app.apk";
        int udpPort = Integer.getInteger("xlw.search.port", 25100);
        Backend backend = new Backend(BACKEND_PORT, versionNumber, uploadUrl);
        backend.start();
        Lan lan = new Lan(udpPort, TCP_PORT);
        try {
            lan.start();
        } catch (IOException e) {
            backend.close();
            throw e;
        }
        System.out.println("Backend stand-in on 127.0.0.1:" + BACKEND_PORT + " (version " + versionNumber
                + "), purifier stand-in on UDP " + udpPort + " and TCP " + TCP_PORT);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println(operate(backend, line.trim()));
        }
    }

    /** Runs one operator line and returns what to print. */
    static String operate(Backend backend, String line) {
        if (line.isEmpty()) return "";
        String[] words = line.split("\\s+", 4);
        try {
            if (words[0].equals("fault") && words.length == 3) {
                String mac = words[1].replaceAll("[:\\-]", "").toLowerCase();
                Purifier.of(mac).setFaultBits(Integer.decode(words[2]));
                return "purifier " + mac + " error bits " + words[2];
            }
            if (words[0].equals("message") && words.length == 4) {
                String id = backend.addMessage(words[1], words[2], words[3]);
                return id == null ? "no such account: " + words[1] : "message " + id + " added for " + words[1];
            }
        } catch (IllegalArgumentException e) {
            return "refused: " + e.getMessage();
        }
        return "usage: fault MAC BITS | message ACCOUNT TITLE TEXT";
    }
}
