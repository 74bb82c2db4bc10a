package com.almevel.entity;

/**
 * EventBus传递的事件
 */
public class EventBusMsg {

    /** 聊天记录已清空，打开的聊天界面清空消息列表 */
    public static class ClearImMsg {
    }
}
