/*
 * Empty marker type that declares nothing, so any class can implement it.
 */
package com.bratazo.kolawoleo.jac_native.BaseInterface;

public interface BaseInteractor {
}
