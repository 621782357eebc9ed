/*
 * Gives subclasses such as MainActivity the AppCompat base and one shared log tag.
 */
package com.SoltaTro.VPN.Secure.Proxy.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens. */
public abstract class UIActivity extends AppCompatActivity {
    public static final String TAG = "UIActivity";
}
