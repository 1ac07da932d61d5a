/*
 * Mutable holder for a message type, count and description; each constructor fills only some
 * fields, leaving msgType 0, msgNum 0 and msgDesc null otherwise.
 */
package com.brilelin.ecard.data.event;

public class ReadMsgEvent {
    public ReadMsgEvent() {
    }

    public int msgType; //消息类型

    public int msgNum = 0;        //信息个数

    public String msgDesc; //信息内容

    public ReadMsgEvent(int msgType) {
        this.msgType = msgType;
    }

    public ReadMsgEvent(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public ReadMsgEvent(int msgType, int msgNum) {
        this.msgType = msgType;
        this.msgNum = msgNum;
    }

    public ReadMsgEvent(int msgType, int msgNum, String msgDesc) {
        this.msgType = msgType;
        this.msgNum = msgNum;
        this.msgDesc = msgDesc;
    }
}
