/*
 * Read-only record of one red envelope. With total_wsb 100 and total_people 10, the average share
 * is 10 coins.
 */
package com.vellalia.app.bean;

/**
 * A red envelope: total_wsb coins shared by total_people.
 */
public class Redenvelop extends Entity {
    private int id;
    private String description;
    private int total_people;
    private int total_wsb;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getTotal_people() {
        return total_people;
    }

    public int getTotal_wsb() {
        return total_wsb;
    }
}
