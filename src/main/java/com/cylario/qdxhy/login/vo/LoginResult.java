/*
 * The login reply. Besides status, message and token, it carries several flags as text, the user's
 * profile in userBean, the current task and a river list. The task and river element types are
 * nested types of TaskResult and RiverBean.
 */
package com.cylario.qdxhy.login.vo;

import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.home.vo.TaskResult;

import java.util.List;

//登录结果
public class LoginResult {

    public String status;
    public String message;
    public String token;
    public String isDeviceid;
    public String pwdflag;
    /**
     * Unread message count, as text.
     */
    public String num;
    /**
     * cuiban and duban are the urge and supervise time limits, as numeric text.
     */
    public String cuiban;
    public String duban;
    public String isBtn;
    public UserBeanBean userBean;
    /**
     * The running task, null when there is none.
     */
    public TaskResult.TaskBeanBean taskBean;
    public List<RiverBean.RowsBean> rvList;

    public static class UserBeanBean {

        public String id;
        public String realname;
        public String telphone;
        public String loginname;
        public String xzqh;
        public String xzcj;
        public String flag;
        public String hzflag;
        public String gw;
        public String qsluser;
        public String tsid;
    }
}
