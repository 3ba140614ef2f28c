/*
 * Carries a numeric what code and an untyped payload through EventBus. Receivers check getWhat
 * before casting getObj.
 */
package com.cylario.qdxhy.works.audio;

import com.cylario.qdxhy.bean.CommonBean;

/**
 * EventBus message from the audio recorder: what 200029 carries the recorded file's path.
 */
public class MainThreadEvent extends CommonBean {
    /**
     * Set once in the constructor; there are no setters.
     */
    private int what;
    private Object obj;

    public MainThreadEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public int getWhat() {
        return what;
    }

    public Object getObj() {
        return obj;
    }
}
