/*
 * Holds five integer ids for beautify and bilateral filter resources as compile-time constants in
 * one nested class.
 */
package com.example.broadcast;

public final class ResourceIds {
    public static final class FilterIds  {
        public static final int beautify_fragment = 0x7f0f0002;
        public static final int beautify_fragment_low = 0x7f0f0003;
        public static final int beautyhighlevelfilter = 0x7f0f0004;
        public static final int bilateralfilter = 0x7f0f0006;
        public static final int bilateralfilter_low = 0x7f0f0007;
    }
}
