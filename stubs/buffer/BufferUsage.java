// Stand-in for AndEngine's DrawType under its renamed name (buffer.BufferUsage).
package buffer;

public enum BufferUsage {
    STATIC, DYNAMIC, STREAM
}
