package com.ixdarex.forfacebook;

/**
 * Holds the C2D_MESSAGE permission name, scoped by this package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixdarex.forfacebook.permission.C2D_MESSAGE";
    }
}
