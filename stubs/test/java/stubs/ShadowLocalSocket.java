/*
 * Stand-in for android.net.LocalSocket, which Robolectric lacks: a name in the abstract namespace
 * is joined to a Unix domain socket file of that name in the folder given by the system property
 * "localsocket.dir" (java.io.tmpdir by default). Registered in robolectric.properties.
 */
package stubs;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalSocket.class)
public class ShadowLocalSocket {

    private SocketChannel channel;

    public static Path pathOf(String name) {
        return Paths.get(System.getProperty("localsocket.dir", System.getProperty("java.io.tmpdir")), name);
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        // Every namespace maps to a file under pathOf, unlike Android, where RESERVED and
        // FILESYSTEM names resolve differently; a second connect also replaces the channel, where
        // Android throws IOException.
        channel = SocketChannel.open(UnixDomainSocketAddress.of(pathOf(endpoint.getName())));
    }

    /**
     * Like Android's, a socket that never connected throws IOException rather than working.
     */
    private SocketChannel channel() throws IOException {
        if (channel == null) {
            throw new IOException("socket not created");
        }
        return channel;
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        return Channels.newInputStream(channel());
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return Channels.newOutputStream(channel());
    }

    @Implementation
    protected boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    @Implementation
    protected void shutdownInput() throws IOException {
        channel().shutdownInput();
    }

    @Implementation
    protected void shutdownOutput() throws IOException {
        channel().shutdownOutput();
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
    }
}
