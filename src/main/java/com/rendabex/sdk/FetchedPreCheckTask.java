package com.rendabex.sdk;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.cmds.PreCheck;

/**
 * Performs no lookup. call() returns the PreCheck given at construction, null included.
 */
public class FetchedPreCheckTask implements GameHallServiceImpl.BackgroundTask<PreCheck> {
    private final PreCheck preCheck;
    final GameHallServiceImpl service;

    public FetchedPreCheckTask(GameHallServiceImpl param, PreCheck param1) {
        service = param;
        preCheck = param1;
    }
    @Override
    public PreCheck call() {
        return preCheck;
    }
}
