// Stand-in for gRPC GrpcUtil.getThreadFactory (daemon threads named by the format).
package D4;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ThreadFactory;

public final class j0_2 {
    public static ThreadFactory e(String nameFormat) {
        return new ThreadFactoryBuilder().setDaemon(true).setNameFormat(nameFormat).build();
    }
}
