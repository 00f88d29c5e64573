/*
 * Test HTTPS server for recitation audio. sura() fills an in-memory map from request path to MP3
 * bytes, start() binds the fixed port with a TLS context built once per JVM and serves that map,
 * and stop() frees the port. Every request path is recorded in arrival order, whether or not a
 * file exists for it. Files should be added before start, because the handler threads read the
 * plain HashMap.
 */
package app.audio;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The recitation server of the tests: HTTPS on loopback for the app's audio host (the JVM's hosts
 * file maps it to 127.0.0.1: src/test/resources/hosts), with a certificate made here by keytool and
 * short silent MP3 recitations made here too. It logs the paths asked for.
 */
final class AudioServer {
    static final String HOST = "audio.quranmoyasar.test";
    static final int PORT = 8443;
    private static SSLContext tls;

    final Map<String, byte[]> files = new HashMap<>();
    /**
     * Synchronized because the server's handler threads append to it while the test thread reads
     * it.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer server;

    /** Serves one short recitation for each of the sura's verses (1..count) of the reciter. */
    AudioServer sura(String reciter, int sura, int count) {
        for (int ayah = 1; ayah <= count; ayah++) {
            // Sura and verse are zero-padded to three digits each: reciter R, sura 108, verse 2
            // gives /audio/R/108002.mp3.
            files.put(String.format("/audio/%s/%03d%03d.mp3", reciter, sura, ayah), mp3(400));
        }
        return this;
    }

    AudioServer start() throws Exception {
        // The port is the app's: another test run on this machine may hold it for a while.
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (BindException busy) {
                // With 600 waits of 500 ms, the bind is retried for about five minutes before the
                // failure is rethrown.
                if (attempt == 600) throw busy;
                Thread.sleep(500);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        // One context at the root handles every path.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = files.get(path);
            if (body == null) {
                // Unknown paths get a 404, and a length of -1 means no body is sent.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                // Giving the exact length sends a fixed Content-Length instead of chunked
                // encoding.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // close ends the exchange on both branches, including the 404 branch, which never
            // opens the response stream.
            exchange.close();
        });
        server.start();
        return this;
    }

    void stop() {
        if (server != null) {
            // stop(0) closes at once without waiting for running exchanges; clearing the field
            // lets start run again, and a second stop does nothing.
            server.stop(0);
            server = null;
        }
    }

    /**
     * A silent MP3 of about the given length: MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, 1152
     * samples each) whose side information and main data are all zeros.
     */
    static byte[] mp3(int millis) {
        // 400 ms gives 400 × 44.1 / 1152 ≈ 15.31, rounded up to 16 frames, which makes 16 × 417 =
        // 6672 bytes.
        int frames = (int) Math.ceil(millis * 44.1 / 1152);
        byte[] data = new byte[frames * 417];
        for (int frame = 0; frame < frames; frame++) {
            // Each frame starts with the same three bytes and stays zero after them.
            data[frame * 417] = (byte) 0xFF;
            data[frame * 417 + 1] = (byte) 0xFB;
            data[frame * 417 + 2] = (byte) 0x90;
        }
        return data;
    }

    /** A self-signed certificate for the audio host, trusted by this JVM's HTTPS connections. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = File.createTempFile("audio-tls", ".p12");
            // keytool creates the keystore at this path itself, so the empty placeholder file is
            // removed first.
            store.delete();
            // The host name goes in both the subject and the subject alternative name, so hostname
            // checks pass. The certificate is valid for two days, and keytool's merged output
            // becomes the error message if it fails.
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "audio", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + HOST,
                    "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "secret", "-keypass", "secret").redirectErrorStream(true).start();
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // Reading the output before waitFor keeps keytool from blocking on a full pipe.
            keytool.getInputStream().transferTo(log);
            if (keytool.waitFor() != 0) throw new IllegalStateException(log.toString());
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                keys.load(in, "secret".toCharArray());
            }
            // Once the keystore is loaded into memory, the file is no longer needed.
            store.delete();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "secret".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The same store is used as the trust store, so a client using this context trusts the
            // self-signed certificate in it.
            trust.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        }
        // This runs on every call, even when tls already exists, so HttpsURLConnection instances
        // opened later in this JVM use this context and accept the certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return tls;
    }
}
