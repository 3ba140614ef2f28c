/*
 * Response with code, status and message, plus a result carrying an id, portrait URI and nickname.
 */
package com.cylario.qdxhy.home.vo;

public class CalluserinfoBean {

    public String code;
    public ResultBean result;
    public String message;
    public String status;

    public static class ResultBean {

        public String id;
        public String portraitUri;
        public String nickname;

    }
}
