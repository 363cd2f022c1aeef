package com.belralin.host;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the registration/activation server (http://HOST:8080/officeBrowses/xywActiinfo!OP.action),
 * a licence server that cannot be had here. It is a small HTTP server on loopback; the app's URLs reach it
 * because the JVM's http.proxyHost/http.proxyPort point at it. It reads each request whole and always
 * refuses, in the replies the app parses: "register" gets "mailfail" (no mail was sent), every other
 * operation (activate, alipayMobileTrade, paypalTrade) gets "0" (not purchased: no activation, no order).
 * The device reaches it over a connected Wi-Fi network.
 */
public class LicenceServer {

    /** Connects the device to Wi-Fi, starts the server once per JVM and returns its port. */
    public static synchronized int start() throws IOException {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        String running = System.getProperty("licenceserver.port");
        if (running != null) return Integer.parseInt(running);
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    answer(s);
                } catch (IOException e) {
                    System.out.println("(licence server: " + e + ")");
                }
            }
        }, "LicenceServer");
        t.setDaemon(true);
        t.start();
        System.setProperty("licenceserver.port", String.valueOf(server.getLocalPort()));
        return server.getLocalPort();
    }

    static void answer(Socket s) throws IOException {
        InputStream in = new BufferedInputStream(s.getInputStream());
        String target = line(in).split(" ")[1];
        int length = 0;
        for (String h; !(h = line(in)).isEmpty(); )
            if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
        String form = URLDecoder.decode(new String(in.readNBytes(length), StandardCharsets.UTF_8), "UTF-8");
        String op = target.substring(target.indexOf('!') + 1).replace(".action", "");
        String reply = op.equals("register") ? "mailfail" : "0";
        System.out.println("(licence server: " + op + " " + form + " -> " + reply + ")");
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; )
            if (c != '\r') b.write(c);
        return b.toString(StandardCharsets.UTF_8);
    }
}
