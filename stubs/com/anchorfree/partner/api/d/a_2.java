// Stand-in for the VPN SDK (not served): a way to sign in.
package com.anchorfree.partner.api.d;

public class a_2 {
    /** The anonymous method. */
    public static a_2 a() {
        return new a_2();
    }
}
