/*
 * Describes one exchange option by id, pairing gift_count with wsb_count. The fields have package
 * access, so classes in this package can read them without the accessors.
 */
package com.vellalia.app.bean;

public class WsbExchangeInfo extends Base {
    int id;
    int gift_count;
    int wsb_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGift_count() {
        return gift_count;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }

    public int getWsb_count() {
        return wsb_count;
    }

    public void setWsb_count(int wsb_count) {
        this.wsb_count = wsb_count;
    }
}
