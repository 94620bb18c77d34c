// Stand-in for Yodo1 MAS's Yodo1MasError (the Yodo1 ad SDK under the renamed package com.drateno): an ad error.
package com.drateno.mas.error;

public class Yodo1MasError {
    public static final int CODE_NO_FILL = 3;
    private final int code;
    private final String message;

    public Yodo1MasError(int code, String message) { this.code = code; this.message = message; }
    @Override public String toString() { return "Yodo1MasError{code=" + code + ", message=" + message + "}"; }
}
