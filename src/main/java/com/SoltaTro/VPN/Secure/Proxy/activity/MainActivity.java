package com.SoltaTro.VPN.Secure.Proxy.activity;

/** The main screen that a successful sign-in opens. */
public class MainActivity extends UIActivity {
}
