// Stand-in for the ACProgress library (not served): the spin direction the app names.
package cc.cloudist.acplibrary;

public final class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 100;

    private ACProgressConstant() {
    }
}
