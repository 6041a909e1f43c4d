/*
 * Callback interface with a single hint-showing method.
 */
package com.velrotra.matches;

public interface VideoAction {
    void showHint();
}
