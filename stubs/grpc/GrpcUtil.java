// Stand-in for gRPC GrpcUtil.getThreadFactory (daemon threads named by the format).
package grpc;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ThreadFactory;

public final class GrpcUtil {
    public static ThreadFactory getThreadFactory(String nameFormat) {
        // Always daemon threads; the gRPC version takes a daemon flag.
        return new ThreadFactoryBuilder().setDaemon(true).setNameFormat(nameFormat).build();
    }
}
