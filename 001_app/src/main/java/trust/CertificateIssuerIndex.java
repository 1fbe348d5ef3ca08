/*
 * Indexes CA certificates by subject name and finds which of them signed a given certificate. The
 * constructor groups the certificates into insertion-ordered sets keyed by subject. findIssuer
 * looks up the set stored under the certificate's issuer name and returns the first candidate
 * whose key verifies the signature. Equality and hash code depend only on this map.
 */
package trust;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements IssuerLookup {

    public final LinkedHashMap<X500Principal, Set<X509Certificate>> issuersByName;

    public CertificateIssuerIndex(X509Certificate... caCerts) {
        LinkedHashMap<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();

        // Certificates with the same subject share one set in input order, and an equal
        // certificate passed twice is kept once.
        for (X509Certificate caCert : caCerts) {
            X500Principal caPrincipal = caCert.getSubjectX500Principal();
            Set<X509Certificate> set = map.get(caPrincipal);
            if (set == null) {
                set = new LinkedHashSet<>();
                map.put(caPrincipal, set);
            }
            set.add(caCert);
        }

        issuersByName = map;
    }


    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        Set<X509Certificate> candidates = issuersByName.get(cert.getIssuerX500Principal());
        if (candidates == null) return null;
        for (X509Certificate candidate : candidates) {
            try {
                PublicKey publicKey = candidate.getPublicKey();
                // verify throws on a key mismatch or bad signature, so the first candidate that
                // does not throw is returned.
                cert.verify(publicKey);
                return candidate;
            } catch (Exception ex) {
                // not signed by this candidate, try the next one
            }
        }
        return null;
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof CertificateIssuerIndex //
                && ((CertificateIssuerIndex) other).issuersByName.equals(issuersByName);
    }

    @Override
    public int hashCode() {
        return issuersByName.hashCode();
    }
}
