package com.vellalia.app.widget;

class DanmakuEventListener implements master.flame.danmaku.a.k.a_2 {
    final LiveMediaPlayView owner;

    DanmakuEventListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void a(master.flame.danmaku.b.a.l items) {

    }

    @Override
    public void a(master.flame.danmaku.b.a.c_2 event) {
        if (event.b.equals(event.b)) {
            // Asks the owner for a red packet, then posts an IdleRunnable on the danmaku view 2000
            // ms later.
            owner.getRedPacket();
            owner.danmakuView.postDelayed(new IdleRunnable(this), 2000);
        }
    }
}
