/*
 * Binds SplashActivity's parent field to the R.id.parent view found in the given source view, and
 * fails if that view is missing or is not a RelativeLayout; unbind clears the field again.
 */
package com.SoltaTro.VPN.Secure.Proxy.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SoltaTro.VPN.Secure.Proxy.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        target.parent = null;
    }
}
