// Stand-in for datatransport Clock (g getTime).
package Y1;

public interface a_2 {
    long g();
}
