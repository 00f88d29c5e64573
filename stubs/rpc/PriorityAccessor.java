// Stand-in for gRPC ManagedChannelRegistry's priority accessor.
package rpc;

public final class PriorityAccessor {
    public final int mode;

    public PriorityAccessor(int mode) {
        this.mode = mode;
    }
}
