/*
 * Single-method callback that answers a yes-or-no question when asked.
 */
package com.vellalia.app.base;

public interface ConditionCheck {
    boolean check();
}
