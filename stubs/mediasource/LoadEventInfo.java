// Stand-in for Media3 LoadEventInfo.
package mediasource;

public class LoadEventInfo {
}
