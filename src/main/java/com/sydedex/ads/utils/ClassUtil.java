package com.sydedex.ads.utils;

public class ClassUtil {

    /**
     * Whether the named class can be loaded, so that an optional SDK is only used when present.
     */
    public static boolean classExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
