/*
 * Contract for removing stored data whose timestamps fall between two bounds.
 */
package com.telnonix.dao;

public interface ICleaner {
    
    public void clear(long startTimestamp, long endTimestamp);
}
