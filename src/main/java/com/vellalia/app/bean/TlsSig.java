package com.vellalia.app.bean;

/**
 * The signature for the interactive live SDK.
 */
public class TlsSig extends Entity {
    private String sig;

    public String getSig() {
        return sig;
    }
}
