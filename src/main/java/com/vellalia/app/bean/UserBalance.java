/*
 * Holds two integer balances for a user, wsb_balance and balance, as a plain Base subclass with
 * getters and setters.
 */
package com.vellalia.app.bean;

public class UserBalance extends Base {
    private int wsb_balance;
    private int balance;

    public int getWsb_balance() {
        return wsb_balance;
    }

    public void setWsb_balance(int wsb_balance) {
        this.wsb_balance = wsb_balance;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
