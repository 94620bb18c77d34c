/*
 * Declares one callback that receives a string key together with a byte array.
 */
package app.auth;

public interface DataCallback {

    void onResult(String pKey, byte[] pData);

}
