package com.qq.e.comm.plugin.verify;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Pair;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.plugin.model.PackageVerifyConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks that an installed package is signed with the expected certificate. The result is
 * (code, installed): code 0 when a certificate's SHA-256 (hex) equals the key, 8 when the
 * package is not installed, 14 when no certificate matches.
 */
public class PackageVerifier {

    public static PackageVerifyConfig buildRequest(PackageVerifyConfig config) {
        return new PackageVerifyConfig(config.packageName, config.verifyKey.toLowerCase());
    }

    public static Pair<Integer, Boolean> verify(PackageVerifyConfig request) {
        PackageInfo info;
        try {
            info = GDTAdSdk.getContext().getPackageManager()
                .getPackageInfo(request.packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return new Pair<>(8, false);
        }
        for (Signature signature : info.signatures == null ? new Signature[0] : info.signatures) {
            if (request.verifyKey.equals(sha256(signature.toByteArray()))) {
                return new Pair<>(0, true);
            }
        }
        return new Pair<>(14, true);
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
