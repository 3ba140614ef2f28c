/*
 * Receives a picked date as a string rather than a date object.
 */
package com.cylario.qdxhy.listener;

public interface IDatePickListener {
    void pickDate(String dateStr);
}
