package com.seltetix.unblock.car.data;

/**
 * One level result as the older version stored it.
 */
public class Level {
    public int id;
    public boolean completed;
    public int moves;
    public int stars;
    public String time;
}
