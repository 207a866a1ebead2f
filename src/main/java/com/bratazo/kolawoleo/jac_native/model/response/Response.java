package com.bratazo.kolawoleo.jac_native.model.response;

/**
 * A backend answer: a code and the text that came with it.
 */
public class Response {
    /**
     * An unset code reads as 0, the int default.
     */
    private int resCode;
    private String resDescription;

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getResDescription() {
        return resDescription;
    }

    public void setResDescription(String resDescription) {
        this.resDescription = resDescription;
    }
}
