package com.vellalia.app.bean;

import java.util.List;

/**
 * The gifts of the gift panel; sound_gifts play a sound.
 */
public class GiftsList extends Entity {
    private List<Gift> gifts;
    private List<Gift> sound_gifts;

    public List<Gift> getGifts() {
        return gifts;
    }

    public List<Gift> getSound_gifts() {
        return sound_gifts;
    }
}
