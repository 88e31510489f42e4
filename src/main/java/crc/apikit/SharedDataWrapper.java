/*
 * Process-wide store of objects by string key. getInstance lazily makes the one instance, and
 * every read and write is synchronized, so results stored on one thread can be read from another.
 */
package crc.apikit;

import java.util.HashMap;
import java.util.Map;

/*
SharedDataWrapper keeps data that several screens read, by key
 */
public class SharedDataWrapper {

    private static SharedDataWrapper mInstance;
    private final Map<String, Object> mData = new HashMap<>();

    public static synchronized SharedDataWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SharedDataWrapper();
        }
        return mInstance;
    }

    public synchronized Object getData(String key) {
        return mData.get(key);
    }

    public synchronized void setData(String key, Object data) {
        mData.put(key, data);
    }
}
