/*
 * Binder service interface whose Stub, once subclassed, receives remote calls. The constructor
 * attaches the object under DESCRIPTOR. onTransact answers the interface query with that
 * descriptor. For code 1 it reads a binder from the parcel, converts it with the callback Stub and
 * passes it to registerCallback, writing no reply. Any other code falls through to Binder's
 * default handling.
 */
package zallevio.backport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ZalleVioRestrictionsService extends IInterface
{
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IZalleVioRestrictionsBackportService".replace('$', '.');

    public abstract class Stub extends Binder implements ZalleVioRestrictionsService {

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() { return this; }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes in the user call range must carry the interface token
            if (code >= 1 && code <= 16777215) {
                // enforceInterface throws a SecurityException when the parcel's interface token
                // differs from the descriptor.
                data.enforceInterface(descriptor);
            }
            // INTERFACE_TRANSACTION lies outside the checked range, so it is answered without a
            // token check.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case 1:
                {
                    IBinder iBinder;

                    // A null binder in the parcel becomes a null callback passed to
                    // registerCallback.
                    iBinder = data.readStrongBinder();
                    registerCallback(ZalleVioRestrictionsCallback.Stub.asInterface(iBinder));
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
    /**
     * Implemented by Stub subclasses; it may receive null, and it runs on the binder thread that
     * delivered the transaction.
     */
    void registerCallback(ZalleVioRestrictionsCallback callback);
}
