package com.fenteren.kilomeeting;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.Socket;

/**
 * Starts the backend replacement (stubs/server) in its own JVM before the first test and stops it
 * after the last, so the app's requests and MQTT connection reach it. Its own JVM keeps its TLS
 * clear of the security provider Robolectric installs.
 */
public class BackendListener extends RunListener {
    private Process backend;

    @Override
    public void testRunStarted(Description description) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        backend = new ProcessBuilder(java, "-cp", classPath, "backend.Backend").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        long deadline = System.currentTimeMillis() + 30_000;
        for (int port : new int[]{80, 443, 2002}) {
            while (true) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception notYet) {
                    if (!backend.isAlive() || System.currentTimeMillis() > deadline) {
                        throw new IllegalStateException("the backend replacement did not start", notYet);
                    }
                    Thread.sleep(100);
                }
            }
        }
    }

    @Override
    public void testRunFinished(Result result) {
        backend.destroy();
    }
}
