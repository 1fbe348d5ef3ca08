/*
 * Declares how a hostname and certificate chain become a resolved list.
 */
package trust;

import java.util.List;

public abstract class ChainResolver {
    public abstract List resolve(String hostname, List chain);
}
