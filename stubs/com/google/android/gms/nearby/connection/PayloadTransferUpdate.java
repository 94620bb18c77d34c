// Stand-in for Google Play services' Nearby PayloadTransferUpdate: a bytes payload arrives whole,
// so its one update is SUCCESS.
package com.google.android.gms.nearby.connection;

public final class PayloadTransferUpdate {
    public static final class Status {
        public static final int SUCCESS = 1;

        private Status() {
        }
    }

    private final int status;

    PayloadTransferUpdate(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
