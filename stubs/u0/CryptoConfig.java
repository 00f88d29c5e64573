// Stand-in for Media3 CryptoConfig.
package u0;

public interface CryptoConfig {
}
