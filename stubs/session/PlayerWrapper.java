// Stand-in for Media3 PlayerWrapper.
package session;

public class PlayerWrapper {
}
