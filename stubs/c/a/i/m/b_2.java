// Stand-in for the VPN SDK (not served): the answer to a call.
package c.a.i.m;

import c.a.i.p.o;

public interface b_2<T> {
    /** Success. */
    void b(T value);

    /** Failure. */
    void a(o error);
}
