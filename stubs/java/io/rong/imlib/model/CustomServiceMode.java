// Stand-in for the Rong IM SDK's CustomServiceMode: who answers a customer-service conversation.
package io.rong.imlib.model;

public enum CustomServiceMode {
    CUSTOM_SERVICE_MODE_NO_SERVICE,
    CUSTOM_SERVICE_MODE_HUMAN
}
