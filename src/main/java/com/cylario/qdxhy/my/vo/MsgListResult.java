/*
 * One page of messages: status, message, and the rows MsgListAdapter shows, each with a title,
 * content and createtime.
 */
package com.cylario.qdxhy.my.vo;

import java.util.List;

//消息列表
public class MsgListResult {
    public String status;
    public String message;
    public List<RowsEntity> rows;

    public static class RowsEntity {
        public String title;
        public String content;
        public String createtime;
    }
}
