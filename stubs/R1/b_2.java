// Stand-in for a datatransport provider (get).
package R1;

public interface b_2 {
    Object get();
}
