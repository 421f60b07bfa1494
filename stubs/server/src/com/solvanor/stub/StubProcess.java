/*
 * Stand-in support: starts the stub REST server (StubServer) as a child process of the JVM that runs
 * the app under Robolectric, with the stub.* settings of this JVM. The child exits when this JVM
 * does (its standard input closes).
 */
package com.solvanor.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class StubProcess {

    private static Process sProcess;

    private StubProcess() {
    }

    /** Starts this JVM's server, with the state seeded anew, unless it runs already. */
    public static synchronized void ensureStarted() throws Exception {
        if (sProcess == null) {
            start();
        }
    }

    /** Starts a fresh server, with the state seeded anew. */
    public static synchronized void restart() throws Exception {
        if (sProcess != null) {
            sProcess.destroy();
            sProcess.waitFor();
            sProcess = null;
        }
        start();
    }

    /** The server of a JVM that has just ended may still hold the port for a moment: tries again. */
    private static void start() throws Exception {
        for (int attempt = 1; sProcess == null; attempt++) {
            try {
                startOnce();
            } catch (IllegalStateException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    private static void startOnce() throws Exception {
        final List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("stub.")) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(StubServer.class.getName());
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("stub server ready")) {
            System.out.println("[stub] " + line);
        }
        if (line == null) {
            throw new IllegalStateException("stub server did not start");
        }
        final Thread pump = new Thread(() -> {
            try {
                String l;
                while ((l = out.readLine()) != null) {
                    System.out.println("[stub] " + l);
                }
            } catch (Exception ignored) {
                // the server has gone
            }
        });
        pump.setDaemon(true);
        pump.start();
        sProcess = process;
    }
}
