// Stand-in for the Rong IM SDK's CustomServiceConfig: what starting a customer-service session reports.
package io.rong.imlib;

public class CustomServiceConfig {
    public boolean isBlack;
    public String msg;
}
