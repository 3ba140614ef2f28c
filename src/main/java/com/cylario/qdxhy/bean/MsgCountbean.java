/*
 * EventBus payload with the unread message count as an int.
 */
package com.cylario.qdxhy.bean;

//未读消息数
public class MsgCountbean extends CommonBean {
    public int count;
}
