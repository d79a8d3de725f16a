/*
 * Builds a TLS socket factory for a mutual-TLS MQTT connection from three files in the app's
 * assets: a CA certificate, a client certificate and a PEM private key. getSocketFactory stores
 * the Context in a static field that getInputStream and readKeyPair read, so those helpers work
 * only after getSocketFactory has set it. The CA goes into an in-memory trust store, and the
 * client certificate and key go into a key store protected by the configured password. Both stores
 * then feed one TLS SSLContext.
 */
package com.mibenia.posmachine.mqssl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;

public class SslUtil {
    private static final String TAG = "SslUtil";
    /**
     * Set by each getSocketFactory call and read by getInputStream; it is null until the first
     * call.
     */
    private static Context mContext;

    public static SSLSocketFactory getSocketFactory(Context context, MqttConfig mqttConfig) throws Exception {
        mContext = context;
        // Security.addProvider returns -1 and changes nothing when a provider of the same name is
        // already installed, so repeat calls add no duplicates.
        Security.addProvider(new BouncyCastleProvider());
        InputStream inStream = getInputStream(mqttConfig.getSslCaCrtFile());
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate caCert = (X509Certificate) cf.generateCertificate(inStream);
        inStream.close();

        inStream = getInputStream(mqttConfig.getSslCrtFile());
        cf = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) cf.generateCertificate(inStream);
        inStream.close();
        KeyPair key = readKeyPair(mqttConfig.getSslKeyFile(), mqttConfig.getSslPassword().toCharArray());

        KeyStore caKs = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream creates an empty store; entries cannot be set before load is
        // called.
        caKs.load(null, null);
        caKs.setCertificateEntry("ca-certificate", caCert);
        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(caKs);
        KeyStore clientKS = KeyStore.getInstance(KeyStore.getDefaultType());
        clientKS.load(null, null);

        clientKS.setCertificateEntry("certificate", cert);
        // This key password must match the one passed to kmf.init below, or the key manager cannot
        // recover the private key.
        clientKS.setKeyEntry("private-key", key.getPrivate(), mqttConfig.getSslPassword().toCharArray(),
                new Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(clientKS, mqttConfig.getSslPassword().toCharArray());
        SSLContext context1 = SSLContext.getInstance("TLS");
        // A null SecureRandom lets the platform pick its default randomness source.
        context1.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context1.getSocketFactory();
    }

    private static InputStream getInputStream(String path) throws IOException {
        // Paths are resolved relative to the app's assets folder, not the file system.
        return mContext.getResources().getAssets().open(path);
    }

    private static KeyPair readKeyPair(String prk, char[] passphrase) throws IOException {
        PEMParser pemParser = new PEMParser(new InputStreamReader(getInputStream(prk)));
        Object object = pemParser.readObject();
        // The decryptor is built even for unencrypted keys, but only the encrypted branch uses it.
        PEMDecryptorProvider decProv = new JcePEMDecryptorProviderBuilder().build(passphrase);
        JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
        KeyPair key;
        if (object instanceof PEMEncryptedKeyPair) {
            System.out.println("Encrypted key - we will use provided password");
            key = converter.getKeyPair(((PEMEncryptedKeyPair) object).decryptKeyPair(decProv));
        } else {
            System.out.println("Unencrypted key - no password needed");
            key = converter.getKeyPair((PEMKeyPair) object);
        }
        pemParser.close();
        return key;

    }
}
