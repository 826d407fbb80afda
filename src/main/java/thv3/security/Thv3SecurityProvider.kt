/*
 * Keeps the phone's pairing credentials for one watch BLE address in private shared preferences
 * and hands them to the companion layer through SecurityProvider callbacks. setPhoneUserInfo
 * stores the user info as JSON under an address-specific key, raises the private-key flag and
 * notifies every registered readiness consumer. Until that happens, the key getters yield null and
 * isPhoneUserInfoReady returns false. Cert-sync counts that arrive later go to the consumer given
 * in that call. getProvider caches instances per address, so registered consumers live as long as
 * the cached provider.
 */
package thv3.security

import android.content.Context
import android.content.SharedPreferences
import androidx.core.util.Consumer
import app.thv3.companion.UserPairingKeys
import com.google.gson.Gson
import com.ixtanex.wearable.phone.companion.PhoneUserInfo
import com.ixtanex.wearable.phone.companion.SecurityProvider
import logging.AppLogger
import java.security.PrivateKey
import javax.crypto.Cipher

class Thv3SecurityProvider(private val context: Context, private val bleAddress: String) : SecurityProvider {

    init {
        // Runs before the fields declared below are initialized, so it must not touch them;
        // loadPhoneUserInfo only uses the constructor properties.
        AppLogger.i("instantiated Thv3SecurityProvider $bleAddress with ${loadPhoneUserInfo()}")
    }

    /**
     * Consumers are never removed, so each later setPhoneUserInfo call notifies all of them again.
     */
    private val userInfoReadyConsumers = ArrayList<Consumer<Boolean>>()

    /**
     * Replaced on each setPhoneUserInfo call and null before the first one; while it is null,
     * onPhoneWatchCertSync only logs.
     */
    private var watchConsumedConsumer: Consumer<Int>? = null

    // Decrypts the data with the phone's private key
    override fun decryptWithPhoneCert(encryptedData: ByteArray, consumer: Consumer<ByteArray>) {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        // The key comes from UserPairingKeys only once setPhoneUserInfo has raised the flag;
        // before that, loadPhonePrivateKey gives null.
        cipher.init(Cipher.DECRYPT_MODE, loadPhonePrivateKey())
        consumer.accept(cipher.doFinal(encryptedData))
    }

    override fun getPhonePrivateKey(consumer: Consumer<PrivateKey?>) {
        consumer.accept(loadPhonePrivateKey())
    }

    override fun getPhoneUserInfo(consumer: Consumer<String>) {
        // With nothing stored, Gson serializes null, so the consumer receives the string "null".
        consumer.accept(Gson().toJson(loadPhoneUserInfo()))
    }

    override fun isPhoneUserInfoReady(): Boolean {
        return loadPhoneUserInfo() != null
    }

    fun setPhoneUserInfo(
        userId: String,
        jwt: String,
        challenge: String,
        phoneUserChain: String,
        phoneWatchChain: String,
        onWatchConsumed: Consumer<Int>
    ) {
        savePhoneUserInfo(
            PhoneUserInfo(
                userId,
                jwt,
                challenge,
                phoneUserChain,
                phoneWatchChain
            )
        )
        // The flag sits under one fixed key rather than a per-address key, so raising it enables
        // the private key for every provider.
        setPhonePrivateKeySet(true)
        this.watchConsumedConsumer = onWatchConsumed
        if (this.userInfoReadyConsumers.isEmpty()) {
            AppLogger.w("onUserInfoReadyConsumers empty")
        }
        // Notification is synchronous on the caller's thread and always passes true.
        for (consumer in this.userInfoReadyConsumers) {
            consumer.accept(true)
        }
    }

    override fun onPhoneWatchCertSync(numSyncedCertificates: Int) {
        AppLogger.i("onPhoneWatchCertSync($numSyncedCertificates)")
        // accept returns Unit, so the elvis branch runs only when no consumer has been set.
        watchConsumedConsumer?.accept(numSyncedCertificates)
            ?: AppLogger.w("setPhoneUserInfoConsumer not set")
    }

    override fun registerPhoneUserInfoReady(consumer: Consumer<Boolean>) {
        AppLogger.i("registerPhoneUserInfoReady()")
        // contains compares with equals, so registering the same consumer instance twice keeps a
        // single entry.
        if (!this.userInfoReadyConsumers.contains(consumer)) {
            this.userInfoReadyConsumers.add(consumer)
        }
    }

    private fun loadPhonePrivateKey(): PrivateKey? {
        return if (isPhonePrivateKeySet()) {
            UserPairingKeys.getPrivateKey()
        } else {
            null
        }
    }

    private fun loadPhoneUserInfo(): PhoneUserInfo? {
        // For address "X" this reads key "KEY_PHONE_USER_INFO.X"; a missing key yields null
        // without calling Gson.
        val json = getPrefs().getString(phoneUserInfoKey(bleAddress), null)
        return json?.let { Gson().fromJson(it, PhoneUserInfo::class.java) }
    }

    private fun phoneUserInfoKey(phoneUserInfoSharedPrefsKey: String): String {
        return "KEY_PHONE_USER_INFO.$phoneUserInfoSharedPrefsKey"
    }

    // Shared preferences
    private fun getPrefs(): SharedPreferences = getPrefs(context)
    private fun isPhonePrivateKeySet() = getPrefs().getBoolean(PREF_KEY_PHONE_PRIVATE_KEY_SET, false)
    private fun setPhonePrivateKeySet(value: Boolean) = getPrefs().edit().putBoolean(PREF_KEY_PHONE_PRIVATE_KEY_SET, value).apply()

    private fun savePhoneUserInfo(phoneUserInfo: PhoneUserInfo?) {
        getPrefs().edit().putString(phoneUserInfoKey(bleAddress), phoneUserInfo?.toJson()).apply()
    }

    fun clear() {
        AppLogger.i("clear()")
        // The removed flag is shared by all addresses, so after clear every provider's key getters
        // return null until the next setPhoneUserInfo.
        getPrefs().edit()
            .remove(phoneUserInfoKey(bleAddress))
            .remove(PREF_KEY_PHONE_PRIVATE_KEY_SET)
            .apply()
    }

    companion object {

        private const val SHARED_PREFS_NAME = "Thv3SecurityProvider"
        private const val PREF_KEY_PHONE_PRIVATE_KEY_SET = "phonePrivateKeySet"

        /**
         * Never evicted; each provider keeps the Context it was first created with.
         */
        private val providers = HashMap<String, Thv3SecurityProvider>()

        fun getProvider(context: Context, deviceAddress: String): Thv3SecurityProvider {
            // Once an address is cached, the context argument of later calls is ignored.
            var provider = providers[deviceAddress]
            if (provider == null) {
                provider = Thv3SecurityProvider(context, deviceAddress)
                providers[deviceAddress] = provider
            }
            return provider
        }

        private fun getPrefs(context: Context): SharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    }

}
