/*
 * Declares no methods, so an implementation carries only its type.
 */
package com.baidu.adp.widget.refresh;

public interface RefreshCallback {
}
