/*
 * Receives the clicked tab position and returns a boolean to the caller.
 */
package com.cylario.qdxhy.listener;

public interface ITabClickListener {
    boolean onTabClick(int position);
}
