/*
 * Stand-in for SoLoader, which loads React Native's native libraries: none loads here. It keeps the
 * mapping of merged libraries (externalSoMapping) and what init was given, with the mapping in
 * place at that time.
 */
package com.facebook.soloader;

import android.content.Context;

import java.io.IOException;

public class SoLoader {
    public static Object externalSoMapping;
    public static Context context;
    public static int flags;
    public static Object initMapping;

    public static synchronized void init(Context context, int flags) throws IOException {
        SoLoader.context = context;
        SoLoader.flags = flags;
        initMapping = externalSoMapping;
    }
}
