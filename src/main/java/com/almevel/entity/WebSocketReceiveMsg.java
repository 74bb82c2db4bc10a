/*
 * Holds a received message as two raw strings, an instruction and its content, with no parsing.
 * Unlike the int in WebSocketMsgContentBase, the instruction here is text.
 */
package com.almevel.entity;

public class WebSocketReceiveMsg {

    private String instrucr; 		//  数据指令
    private String content;			//  数据内容


    public String getInstrucr() {
        return instrucr;
    }

    public void setInstrucr(String instrucr) {
        this.instrucr = instrucr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
