/*
 * Declares no methods; the refresh classes only test whether one is set.
 */
package com.baidu.adp.widget.refresh;

public interface OnRefreshListener {
}
