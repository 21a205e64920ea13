/*
 * Stand-in for the chat service's channel holder: one plaintext gRPC channel to the chat server at
 * the address in the system property "chat.server" (host:port, this machine by default). The
 * channel is Netty's, named directly: on Android gRPC does not look its transports up.
 */
package net.qihoo.gameunion.chatservice;

import io.grpc.ManagedChannel;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;

public class ChannelSvc {

    private static final ChannelSvc instance = new ChannelSvc();
    private ManagedChannel channel;

    public static ChannelSvc getInstance() {
        return instance;
    }

    public synchronized ManagedChannel getChannel() {
        if (channel == null) {
            channel = NettyChannelBuilder.forTarget(System.getProperty("chat.server", "localhost:50051"))
                    .usePlaintext().build();
        }
        return channel;
    }
}
