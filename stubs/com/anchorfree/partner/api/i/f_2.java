// Stand-in for the VPN SDK (not served): the signed-in user.
package com.anchorfree.partner.api.i;

public class f_2 {
}
