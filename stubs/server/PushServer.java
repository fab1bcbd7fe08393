/* Stand-in for the app's server, push side (what CoreService connects to): java.net.ServerSocket on 127.0.0.1,
 * one JSON object per line, UTF-8 ({"method","code","msg","con"}). Keeps the open connections; a connection
 * belongs to a driver once that driver's heartbeat reply ("OK" with con.id) came over it. Sends PING on connect
 * and every few seconds. Non-ASCII characters are written as JSON \\uXXXX escapes, so each line is plain ASCII
 * (the same text in UTF-8 and in GBK, which CoreService tries first). */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class PushServer {

    private final StandInServer server;
    private final int port;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private ScheduledExecutorService timer;
    private ScheduledFuture<?> pingTask;
    private volatile boolean running;

    private static final class Conn {
        final Socket socket;
        final OutputStream out;
        volatile int driverId;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    PushServer(StandInServer server, int port) {
        this.server = server;
        this.port = port;
    }

    void start(int pingSeconds) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        running = true;
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-push-ping");
            t.setDaemon(true);
            return t;
        });
        schedulePing(pingSeconds);
        Thread accept = new Thread(this::acceptLoop, "standin-push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    synchronized void schedulePing(int seconds) {
        if (pingTask != null) {
            pingTask.cancel(false);
            pingTask = null;
        }
        if (timer != null && seconds > 0) {
            pingTask = timer.scheduleAtFixedRate(this::pingAll, seconds, seconds, TimeUnit.SECONDS);
        }
    }

    void stop() {
        running = false;
        if (timer != null) {
            timer.shutdownNow();
        }
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            close(c);
        }
    }

    private void pingAll() {
        broadcast(server.line("PING", "PING", new JsonObject()));
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                s.setTcpNoDelay(true);
                Conn c = new Conn(s);
                conns.add(c);
                System.out.println("[server] push connection from " + s.getRemoteSocketAddress());
                Thread reader = new Thread(() -> readLoop(c), "standin-push-conn");
                reader.setDaemon(true);
                reader.start();
                write(c, server.line("PING", "PING", new JsonObject()));
            } catch (IOException e) {
                if (running) {
                    System.out.println("[server] push accept failed: " + e);
                }
            }
        }
    }

    private void readLoop(Conn c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                try {
                    int id = server.onAppLine(JsonParser.parseString(line).getAsJsonObject());
                    if (id != 0) {
                        c.driverId = id;
                    }
                } catch (RuntimeException e) {
                    System.out.println("[server] push line not understood: " + line);
                }
            }
        } catch (IOException ignored) {
        } finally {
            close(c);
        }
    }

    /** To the driver's connections; while none is known to be the driver's, to those of no known driver. */
    int sendToDriver(int driverId, String line) {
        List<Conn> targets = new ArrayList<>();
        for (Conn c : conns) {
            if (c.driverId == driverId) {
                targets.add(c);
            }
        }
        if (targets.isEmpty()) {
            for (Conn c : conns) {
                if (c.driverId == 0) {
                    targets.add(c);
                }
            }
        }
        int n = 0;
        for (Conn c : targets) {
            if (write(c, line)) {
                n++;
            }
        }
        return n;
    }

    int broadcast(String line) {
        int n = 0;
        for (Conn c : conns) {
            if (write(c, line)) {
                n++;
            }
        }
        return n;
    }

    int connectionsOf(int driverId) {
        int n = 0;
        for (Conn c : conns) {
            if (c.driverId == driverId) {
                n++;
            }
        }
        return n;
    }

    boolean reachable(int driverId) {
        for (Conn c : conns) {
            if (c.driverId == driverId || c.driverId == 0) {
                return true;
            }
        }
        return false;
    }

    int connectionCount() {
        return conns.size();
    }

    private boolean write(Conn c, String line) {
        StringBuilder sb = new StringBuilder(line.length() + 16);
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (ch < 128) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        sb.append('\n');
        try {
            synchronized (c) {
                c.out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                c.out.flush();
            }
            return true;
        } catch (IOException e) {
            close(c);
            return false;
        }
    }

    private void close(Conn c) {
        if (conns.remove(c)) {
            System.out.println("[server] push connection closed" + (c.driverId != 0 ? " (driver " + c.driverId + ")" : ""));
        }
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }
}
