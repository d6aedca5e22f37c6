/*
 * Reacts to a tap on a single danmaku item by asking the owner for a red packet and posting an
 * IdleRunnable on the danmaku view two seconds later; taps on item groups are ignored.
 */
package com.vellalia.app.widget;

class DanmakuEventListener implements master.flame.danmaku.controller.IDanmakuView.OnDanmakuClickListener {
    final LiveMediaPlayView owner;

    DanmakuEventListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onDanmakuClick(master.flame.danmaku.danmaku.model.IDanmakus items) {

    }

    @Override
    public void onDanmakuClick(master.flame.danmaku.danmaku.model.BaseDanmaku event) {
        if (event.text.equals(event.text)) {
            owner.getRedPacket();
            owner.danmakuView.postDelayed(new IdleRunnable(this), 2000);
        }
    }
}
