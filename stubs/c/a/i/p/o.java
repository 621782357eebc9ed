// Stand-in for the VPN SDK (not served): its error.
package c.a.i.p;

public class o extends Exception {
    public o(String message) {
        super(message);
    }
}
