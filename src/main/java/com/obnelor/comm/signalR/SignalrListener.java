/*
 * Callback interface with one event method that takes no arguments.
 */
package com.obnelor.comm.signalR;

/**
 * Signalr监听器接口
 */
interface SignalrListener {
    void onEvent();
}
