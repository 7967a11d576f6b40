/*
 * Formats a byte count as a short size string: below 1024 it prints whole bytes, otherwise one
 * decimal with K, M or G.
 */
package com.tencent.common.utils;

public class StringUtils {
    public static String getSizeString(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        int unit = 0;
        // Stops at G (unit 2), so larger sizes stay in G; for example 1536 gives 1.5 with unit 0,
        // which prints 1.5K.
        while (value >= 1024 && unit < 2) {
            value /= 1024;
            unit++;
        }
        return String.format("%.1f%c", value, "KMG".charAt(unit));
    }
}
