package com.solvanor.pdn.cache;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Simple class which keep in memory addresses as "lat" "long" -> "address"
 */
public class PdnAddressCache {

    /**
     * Static-only holder; no instances.
     */
    private PdnAddressCache() {}
    /** Addresses map. */
    private static final Map<String, String> sAddresses = new HashMap<>();

    /**
     * Add address in memory.
     *
     * @param lat
     *            the lat
     * @param ln
     *            the ln
     * @param address
     *            the address
     */
    public static void addAddress(double lat, double ln, String address) {
        String key = getKey(lat, ln);

        // The first address stored for a key wins; later ones for the same key are ignored.
        if (!sAddresses.containsKey(key)) {
            sAddresses.put(key, address);
        }
    }

    /**
     * Gets the key.
     *
     * @param lat
     *            the lat
     * @param ln
     *            the ln
     * @return the key
     */
    public static String getKey(double lat, double ln) {
        // The key uses the default locale with at most 4 fraction digits. For example, 48.85661,
        // 2.35222 gives "48.8566_2.3522" in an English locale, so close points share one entry.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(4);

        return format.format(lat) + "_" + format.format(ln);
    }

    /**
     * Gets the addresses.
     *
     * @return the addresses
     */
    public static Map<String, String> getAddressesMap() {
        return sAddresses;
    }

    /**
     * Returns null when no address is stored for the rounded key.
     */
    public static String getLocationName(final double latitude, final double longitude) {

        String address = null;

        final String key = getKey(latitude, longitude);

        if (sAddresses.containsKey(key)) {
            address = sAddresses.get(key);
        }

        return address;
    }
}
