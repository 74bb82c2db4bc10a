/*
 * Single-method callback that hands one untyped result back to a caller.
 */
package com.almevel.service;

public interface ResultCallback {
    void onResult(Object object);
}
