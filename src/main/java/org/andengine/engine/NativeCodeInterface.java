/*
 * Loads the androidjni library at class load; sendString forwards strings to native code only when
 * that load succeeded.
 */
package org.andengine.engine;

public class NativeCodeInterface {
	
	public static boolean nativeEnabled = true;
	
	static {
	    try {
	        System.loadLibrary("androidjni");
	    } catch (java.lang.Throwable e) {
	    	nativeEnabled = false;
	    }
	}	

	public native void  v_string(String value);

	
	public void sendString(String s) {
		if (!nativeEnabled) return;
		v_string(s);
	}
}
