package database;

/** Writes one value into the remote database under rootPath/segments... */
public interface DatabaseWriter {

    void write(String key, String rootPath, String[] segments, Object value);
}
