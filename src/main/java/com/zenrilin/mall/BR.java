/*
 * Declares a single public static int constant, _all, fixed at zero.
 */
package com.zenrilin.mall;

public class BR {
    public static final int _all = 0;
}
