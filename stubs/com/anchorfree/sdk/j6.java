// Stand-in for the VPN SDK (not served): the instance and its backend, which signs in without a
// server: on the main looper, a user when the device has an active network, else an error.
package com.anchorfree.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import c.a.i.m.b_2;
import c.a.i.p.o;

import com.anchorfree.partner.api.d.a_2;
import com.anchorfree.partner.api.i.f_2;

public class j6 {
    private static j6 instance;
    private final Context context;
    private final String baseUrl;
    private final String carrierId;

    private j6(Context context, String baseUrl, String carrierId) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.carrierId = carrierId;
    }

    /** Makes the instance that c() returns. */
    public static void a(Context context, String baseUrl, String carrierId) {
        instance = new j6(context, baseUrl, carrierId);
    }

    /** The instance made last. */
    public static j6 c() {
        return instance;
    }

    /** The backend. */
    public Backend b() {
        return new Backend();
    }

    public class Backend {
        /** Logs in by the method; answers later on the main looper. */
        public void e(a_2 method, b_2<f_2> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    callback.b(new f_2());
                } else {
                    callback.a(new o("No active network to sign in to " + baseUrl + " for carrier " + carrierId));
                }
            });
        }
    }
}
