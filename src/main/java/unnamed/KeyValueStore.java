/*
 * Declares a key-value store with typed get and put operations for booleans, doubles, longs,
 * strings and lists, plus bulk reads and removal by key list. Each method takes an
 * OperationCallback, and this interface itself fixes no threading behavior. CONVERTER exposes the
 * shared DefaultConverter singleton to implementers and callers.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface KeyValueStore {
    public static final DefaultConverter CONVERTER = DefaultConverter.INSTANCE;

    Boolean getBoolean(String key, OperationCallback callback);

    List getValues(List keys, OperationCallback callback);

    Double getDouble(String key, OperationCallback callback);

    String getString(String key, OperationCallback callback);

    void putDouble(String key, double value, OperationCallback callback);

    void setString(String key, String value, OperationCallback callback);

    void putLong(String key, long value, OperationCallback callback);

    Map getEntries(List keys, OperationCallback callback);

    Long getLong(String key, OperationCallback callback);

    ArrayList getList(String key, OperationCallback callback);

    void putBoolean(String key, boolean value, OperationCallback callback);

    void putString(String key, String value, OperationCallback callback);

    /**
     * putList is the only method here declared to throw IOException, so callers must handle it.
     */
    void putList(String key, List value, OperationCallback callback) throws IOException;

    DataItem getItem(String key, OperationCallback callback);

    void removeAll(List keys, OperationCallback callback);
}
