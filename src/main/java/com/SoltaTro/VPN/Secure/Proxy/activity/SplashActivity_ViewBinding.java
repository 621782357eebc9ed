package com.SoltaTro.VPN.Secure.Proxy.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SoltaTro.VPN.Secure.Proxy.R;

/**
 * Binds only the parent layout, which anchors the authentication error snackbar. The other views
 * use findViewById.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        target.parent = Utils.c(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    }
}
