/*
 * Gson target for received SignalR hub frames; its field names match the frame keys. The setters
 * name them arguments, hub, invocation id and method, and SignalrClient reads only the first
 * argument.
 */
package com.obnelor.comm.signalR;

import java.io.Serializable;
import java.util.List;

/**
 * 师生互动SignalR消息封装VO类（字段名即消息中的键名，由Gson按名映射）
 */
public class SignalrReceiveVO implements Serializable {
    private List<String> A;
    private String H;
    private String I;
    private String M;

    public List<String> getA() {
        return A;
    }

    public String getH() {
        return H;
    }

    public String getI() {
        return I;
    }

    public String getM() {
        return M;
    }

    public void setA(List<String> arguments) {
        A = arguments;
    }

    public void setH(String hub) {
        H = hub;
    }

    public void setI(String invocationId) {
        I = invocationId;
    }

    public void setM(String method) {
        M = method;
    }
}
