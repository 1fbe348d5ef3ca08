/*
 * Contract for finding the certificate that issued a given certificate.
 */
package trust;

import java.security.cert.X509Certificate;

public interface IssuerLookup {
    X509Certificate findIssuer(X509Certificate cert);
}
