/*
 * Stands in for the photo-filter SDK's native library (libNativeImageProcessor.so), which cannot be
 * had. PhotoEditorActivity only loads it (System.loadLibrary("NativeImageProcessor")) and calls
 * nothing in it: the effects are made in Java with android.graphics. So this file holds no code;
 * it is built into an empty shared library by the generate-sources step of pom.xml.
 */
