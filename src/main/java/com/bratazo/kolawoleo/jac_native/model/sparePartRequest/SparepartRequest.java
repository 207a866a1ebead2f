package com.bratazo.kolawoleo.jac_native.model.sparePartRequest;

/**
 * The spare part screen's request; the part id goes to Backend.GetDealers on its own.
 */
public class SparepartRequest {
}
