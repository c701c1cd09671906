/*
 * Holds the app-specific cloud-to-device message permission name as a string constant.
 */
package com.melravia.status.quotes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE  ="com.melravia.status.quotes.permission.C2D_MESSAGE";
    }
}
