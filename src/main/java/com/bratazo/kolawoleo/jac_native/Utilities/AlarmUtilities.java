/*
 * Declares a public class with no fields or methods.
 */
package com.bratazo.kolawoleo.jac_native.Utilities;

public class AlarmUtilities {

}
