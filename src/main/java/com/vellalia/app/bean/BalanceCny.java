package com.vellalia.app.bean;

/**
 * Cash balance for withdrawals: the user with its balances and the bank card on file (null when
 * none).
 */
public class BalanceCny extends Entity {
    private User user;
    private BankCard bank_card;

    public User getUser() {
        return user;
    }

    public BankCard getBank_card() {
        return bank_card;
    }
}
