package com.cylario.qdxhy.bean;

/**
 * Base type of every EventBus payload: receivers take onEventMainThread(CommonBean) and tell the
 * kinds apart with instanceof.
 */
public class CommonBean {
}
