package com.baidu.tieba.pb.main;

/**
 * Holds the reading state of the last thread.
 */
final class PbStateManager {
    static final PbState state = new PbState();

    private PbStateManager() {
    }
}
