/*
 * Wraps an already fetched PreCheck as a GameHallServiceImpl background task. Code that expects a
 * task can be handed a known result, and call() does no work of its own.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.cmds.PreCheck;

/**
 * Performs no lookup. call() returns the PreCheck given at construction, null included.
 */
public class FetchedPreCheckTask implements GameHallServiceImpl.BackgroundTask<PreCheck> {
    private final PreCheck preCheck;
    final GameHallServiceImpl service;

    public FetchedPreCheckTask(GameHallServiceImpl service, PreCheck preCheck) {
        this.service = service;
        this.preCheck = preCheck;
    }
    @Override
    public PreCheck call() {
        return preCheck;
    }
}
