package com.google.android.gms.b;

/** One step that rewrites the fields of a shared state object. */
interface t {
    void a(byte[] a, byte[] b);
}
