// Stand-in for Media3 CryptoConfig.
package mediadrm;

public interface CryptoConfig {
}
