/*
 * Wraps a tunnel's name, its WireGuard configuration and its last known state, and hands every
 * state change to a TunnelStateListener. setState calls the listener synchronously and returns a
 * stage that is already complete, so no other thread ever takes part. getConfig likewise returns
 * the fixed configuration in a completed stage.
 */
package com.renronor.speedup.android.wg.service.model;

import app.wireguard.config.WgConfig;
import app.wireguard.tunnel.callback.TunnelStateListener;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/**
 * A named tunnel whose state changes go through the backend. The stages are completed before
 * they are returned, so callbacks run on the calling thread in the order they are added.
 */
public class Tunnel {
    private final TunnelStateListener backend;
    private final String name;
    private final WgConfig config;
    /**
     * The only mutable field: it changes only when onStateChange returns normally.
     */
    private State state;

    public Tunnel(TunnelStateListener backend, String name, WgConfig config, State state) {
        this.backend = backend;
        this.name = name;
        this.config = config;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    /**
     * Asks the backend for newState and records the state it reports; the stage fails with what
     * the backend threw, and the recorded state is then left as it was.
     */
    public CompletionStage<State> setState(State newState) {
        CompletableFuture<State> result = new CompletableFuture<>();
        try {
            state = backend.onStateChange(this, newState);
            result.complete(state);
        } catch (Exception e) {
            // Any Exception, checked or unchecked, ends up in the stage instead of reaching the
            // caller; an Error still propagates out of setState.
            result.completeExceptionally(e);
        }
        return result;
    }

    public CompletionStage<WgConfig> getConfig() {
        return CompletableFuture.completedFuture(config);
    }

    public enum State {
        DOWN,
        UP
    }
}
