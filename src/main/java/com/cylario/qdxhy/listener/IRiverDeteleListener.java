/*
 * A one-method delete callback that carries no data about the target.
 */
package com.cylario.qdxhy.listener;

public interface IRiverDeteleListener {
    void delete();
}
