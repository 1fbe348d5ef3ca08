package registry;

import java.util.Collections;
import java.util.Map;

/**
 * Map helpers: currency codes to resource ids, and one-entry maps.
 */
public final class CurrencyRegistry {

    /** Puts two codes with their resource ids into the map. */
    public static void putPair(int firstId, Map map, String firstCode, int secondId, String secondCode) {
        map.put(firstCode, firstId);
        map.put(secondCode, secondId);
    }

    public static Map<String, String> mapOf(String key, String value) {
        return Collections.singletonMap(key, value);
    }
}
