/*
 * Exposes the C2D_MESSAGE permission name as a string constant.
 */
package com.alretec;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.alretec.permission.C2D_MESSAGE";
    }
}
