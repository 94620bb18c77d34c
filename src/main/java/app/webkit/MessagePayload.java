/*
 * Holds either a string or a byte array together with the ports sent with it; the constructor used
 * fixes the type, and the accessor checks that type before returning data.
 */
package app.webkit;

import java.util.Objects;

public class MessagePayload {

    private final MessagePort[] accessors;

    private final byte[] byteData;
    private final String stringData;

    private static final int TYPE_STRING = 0;
    private static final int TYPE_ARRAY_BUFFER = 1;

    private final int type;

    /**
     * Throws IllegalStateException when the requested type differs from the stored one, so
     * getString on a byte payload fails instead of returning null.
     */
    private void checkAccessType(final int expectedType) {
        if (expectedType != this.type) {
            throw new IllegalStateException("Wrong data accessor type detected. " + typeName(this.type) + " expected, but got " + typeName(expectedType));
        }
    }

    private String typeName(final int pType) {
        switch (pType) {
            case TYPE_STRING:
                return "String";
            case TYPE_ARRAY_BUFFER:
                return "ArrayBuffer";
            default:
                return "Unknown";
        }
    }

    public String getString() {
        checkAccessType(MessagePayload.TYPE_STRING);
        return this.stringData;
    }

    public MessagePayload(String pData, MessagePort[] pAccessors) {
        this.stringData = pData;
        this.byteData = null;
        this.accessors = pAccessors;
        type = TYPE_STRING;
    }
    
    public MessagePayload(byte[] pData, MessagePort[] pAccessors) {
        this.stringData = null;
        // Byte data must be non-null, while the string constructor stores a null string as given.
        this.byteData = Objects.requireNonNull(pData);
        this.accessors = pAccessors;
        type = TYPE_ARRAY_BUFFER;
    }
}
