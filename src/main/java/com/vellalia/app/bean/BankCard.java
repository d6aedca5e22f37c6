package com.vellalia.app.bean;

/**
 * Bank card used for cash withdrawals, with the photo URLs of both sides. status is "normal" once
 * the card is accepted; message says why it is not.
 */
public class BankCard extends Base {
    private String bank;
    private String bank_user_name;
    private String bank_card_number;
    private String bank_card_front;
    private String bank_card_back;
    private String status;
    private String message;

    public String getBank() {
        return bank;
    }

    public String getBank_user_name() {
        return bank_user_name;
    }

    public String getBank_card_number() {
        return bank_card_number;
    }

    public String getBank_card_front() {
        return bank_card_front;
    }

    public String getBank_card_back() {
        return bank_card_back;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
