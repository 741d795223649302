/*
 * Declares seven public int constants, s1 to s7, whose values rise by one each.
 */
package com.google.android.gms.ads.c;

// Resource ids
public final class a_2
{
    /**
     * As compile-time constants, these values are copied into any code that references them.
     */
    public static final int s1 = 2131689724;
    public static final int s2 = 2131689725;
    public static final int s3 = 2131689726;
    public static final int s4 = 2131689727;
    public static final int s5 = 2131689728;
    public static final int s6 = 2131689729;
    public static final int s7 = 2131689730;
    
}
