package com.peldevo.audio;

/** Hand-written in the form the data binding compiler generates. */
public class BR {
    public static final int _all = 0;
    public static final int fragment = 1;
}
