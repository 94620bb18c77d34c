// Stand-in for Google Play services' Status: a status code (0 = success) and message.
package com.google.android.gms.common.api;

public class Status {
    public static final Status RESULT_SUCCESS = new Status(0, null);
    private final int code;
    private final String message;

    public Status(int code, String message) { this.code = code; this.message = message; }
    public int getStatusCode() { return code; }
    public String getStatusMessage() { return message; }
    public boolean isSuccess() { return code <= 0; }
}
