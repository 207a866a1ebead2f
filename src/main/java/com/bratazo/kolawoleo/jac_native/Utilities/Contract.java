/*
 * Holds one shared int constant for other classes to reference.
 */
package com.bratazo.kolawoleo.jac_native.Utilities;

public class Contract {

    public static final int PERMISSION_READ_PHONE_STATE = 100;

}
