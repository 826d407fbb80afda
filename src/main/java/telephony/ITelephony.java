package telephony;

import android.os.RemoteException;

/**
 * The telephony service's call control, reached through TelephonyManager's hidden getITelephony()
 * before Android P to reject an incoming call.
 */
public interface ITelephony {

    boolean endCall() throws RemoteException;
}
