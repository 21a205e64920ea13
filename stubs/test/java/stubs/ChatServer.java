/*
 * Stand-in for the chat server (not to be had here): a gRPC server on a loopback port serving
 * GetMyRoomList from the rooms registered for a user and union; an unknown user gets errno 1.
 */
package stubs;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.qihoo.gameunion.chatservice.nano.ChatServiceGrpc;
import net.qihoo.gameunion.chatservice.nano.GameUnionChatProto.GetMyRoomListRequest;
import net.qihoo.gameunion.chatservice.nano.GameUnionChatProto.MyRoom;
import net.qihoo.gameunion.chatservice.nano.GameUnionChatProto.MyRoomListReply;

public class ChatServer extends ChatServiceGrpc.ChatServiceImplBase implements Closeable {

    private final Map<String, List<MyRoom>> rooms = new ConcurrentHashMap<>();
    private final Server server;

    public ChatServer() throws IOException {
        server = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
                .addService(this).build().start();
    }

    /**
     * host:port for ChannelSvc's "chat.server" setting.
     */
    public String address() {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort();
    }

    public void addRoom(long userId, int unionId, MyRoom room) {
        rooms.computeIfAbsent(userId + "/" + unionId, key -> new CopyOnWriteArrayList<>()).add(room);
    }

    @Override
    public void getMyRoomList(GetMyRoomListRequest request, StreamObserver<MyRoomListReply> responses) {
        List<MyRoom> joined = rooms.get(request.getUserId() + "/" + request.getUnionId());
        MyRoomListReply.Builder reply = MyRoomListReply.newBuilder();
        if (joined == null) {
            reply.setErrno(1);
        } else {
            reply.addAllRooms(joined);
        }
        responses.onNext(reply.build());
        responses.onCompleted();
    }

    @Override
    public void close() {
        server.shutdownNow();
    }
}
