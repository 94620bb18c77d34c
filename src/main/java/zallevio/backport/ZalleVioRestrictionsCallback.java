/*
 * Binder interface for a callback object whose Stub only converts a raw IBinder into this type. A
 * null binder yields null. An object registered locally under DESCRIPTOR is returned as is. Any
 * other binder is wrapped in a Proxy that offers nothing but asBinder, so no calls are sent
 * through it.
 */
package zallevio.backport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ZalleVioRestrictionsCallback extends IInterface
{
    /**
     * The descriptor is built by replacing every '$' with '.', and it must match the token used by
     * both ends of the binder.
     */
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IZalleVioRestrictionsBackportCallback".replace('$', '.');

    public abstract class Stub extends Binder implements ZalleVioRestrictionsCallback {

        public static ZalleVioRestrictionsCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ZalleVioRestrictionsCallback)
                return (ZalleVioRestrictionsCallback)iInterface;
            // Remote binder: wrap it in a proxy
            return new Stub.Proxy(binder);
        }

        /**
         * Keeps the remote binder only so asBinder can hand it back.
         */
        private static class Proxy implements ZalleVioRestrictionsCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
