/*
 * Stand-in for the game side of the speed sockets (the game is not to be had here): listens on the
 * socket that ShadowLocalSocket joins to qga_<pid>. A line "gtime|" is answered with the current
 * speed, "1.0" at first; "stime|<v>" sets it to v and is answered with the new speed.
 */
package stubs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

public class GameSpeedServer implements Closeable {

    private final Path path;
    private final ServerSocketChannel server;
    private volatile String speed = "1.0";

    public GameSpeedServer(int pid) throws IOException {
        path = ShadowLocalSocket.pathOf("qga_" + pid);
        Files.deleteIfExists(path);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        daemon(this::acceptAll);
    }

    public String getSpeed() {
        return speed;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptAll() {
        try {
            while (true) {
                SocketChannel channel = server.accept();
                daemon(() -> serve(channel));
            }
        } catch (IOException closed) {
            // The server was closed.
        }
    }

    private void serve(SocketChannel channel) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Channels.newInputStream(channel)));
             OutputStream out = Channels.newOutputStream(channel)) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("stime|")) {
                    speed = line.substring("stime|".length());
                }
                out.write((speed + "\n").getBytes());
            }
        } catch (IOException e) {
            // The app closed its socket.
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        Files.deleteIfExists(path);
    }
}
