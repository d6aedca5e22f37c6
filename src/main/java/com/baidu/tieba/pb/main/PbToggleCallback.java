/*
 * Declares a single callback, setEnabled, that passes an on or off state to an implementer.
 */
package com.baidu.tieba.pb.main;

public interface PbToggleCallback {

    public void setEnabled(boolean enabled);
}
