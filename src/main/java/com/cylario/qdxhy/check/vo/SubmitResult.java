/*
 * A status and message reply; when it answers a city request, its list carries cities, each with a
 * code, a name and a selection flag.
 */
package com.cylario.qdxhy.check.vo;

import java.util.List;

//提交结果（地市列表也用它返回）
public class SubmitResult {

    public String status;
    public String message;
    public List<ListBean> list;

    public static class ListBean {

        public String xzqh;
        public String name;
        /**
         * "1" marks the selected city; set by the screen.
         */
        public String isSelect;
    }
}
