/*
 * One no-argument callback, noMoreRemind, which the implementer handles without any data.
 */
package com.cylario.qdxhy.listener;

public interface IXhtipListener {
    void noMoreRemind();
}
