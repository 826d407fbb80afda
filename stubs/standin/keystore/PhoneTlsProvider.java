// Stands in for a name of the phone's TLS provider: Android answers KeyManagerFactory "X509" (an alias of PKIX there), which the JDK under Robolectric does not know.
package standin.keystore;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.KeyManagerFactorySpi;
import javax.net.ssl.ManagerFactoryParameters;

/** KeyManagerFactory "X509": the JDK's PKIX key managers under the name the app asks for. */
public final class PhoneTlsProvider extends Provider {

    public PhoneTlsProvider() {
        super("PhoneTls", "1.0", "The phone's X509 key manager factory name");
        put("KeyManagerFactory.X509", X509.class.getName());
    }

    public static final class X509 extends KeyManagerFactorySpi {
        private final KeyManagerFactory pkix;

        public X509() throws NoSuchAlgorithmException {
            pkix = KeyManagerFactory.getInstance("PKIX");
        }

        @Override
        protected void engineInit(KeyStore keyStore, char[] password)
                throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
            pkix.init(keyStore, password);
        }

        @Override
        protected void engineInit(ManagerFactoryParameters parameters) throws InvalidAlgorithmParameterException {
            pkix.init(parameters);
        }

        @Override
        protected KeyManager[] engineGetKeyManagers() {
            return pkix.getKeyManagers();
        }
    }
}
