/*
 * Reply shared by the handler lookup and by photo submit or delete; the rows, each an id and a
 * name, are described for the handler lookup.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//事件处理人查询、照片提交/删除结果
public class ReportBean {
    public String status;
    public String message;
    /** Handling posts, for the event report's handler choice. */
    public List<RowsBean> rows;

    public static class RowsBean {
        public String id;
        public String name;
    }
}
