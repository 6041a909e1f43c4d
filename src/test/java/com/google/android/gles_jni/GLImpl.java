package com.google.android.gles_jni;

/** Test stand-in ahead of android-all, whose GLImpl loads native code. */
public class GLImpl {
}
