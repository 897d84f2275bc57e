/*
 * Measures how long a TCP connect to ip and port takes, in milliseconds, and turns a port of 0 or
 * below into 443.
 */
package app.discover.adapter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SocketLatencyProbe {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public final int measureLatency(String ip, int port) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        Socket socket = null;

        int result;
        try {
            // The clock starts before InetSocketAddress is built, so if ip is a host name, the
            // time to resolve it counts toward the result.
            long time = System.currentTimeMillis();
            if (port <= 0) {
                port = 443;
            }

            socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(ip, port);
            // Waits at most 5000 ms. Any failure, including a timeout, returns -1 after the
            // finally block closes the socket. A connect that completes 120 ms after the start
            // returns 120.
            socket.connect(socketAddress, 5000);
            result = (int) (System.currentTimeMillis() - time);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }

        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
