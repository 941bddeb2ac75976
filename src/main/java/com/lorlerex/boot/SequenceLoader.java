/*
 * Runs LoadStep objects one after another. startLoading runs the first, and each step's finish
 * call on the shared handler runs the next, until the queue empties and the LoadCallback learns
 * whether every step succeeded. Steps and their names sit in two parallel lists, kept in step by
 * addLoader.
 */
package com.lorlerex.boot;

import java.util.LinkedList;

import com.lorlerex.common.Logger2;

public class SequenceLoader {
    private LoadCallback callback;
    private SequenceFinishHandler finishHandler;
    LinkedList<String> loaderNames;
    private LinkedList<LoadStep> loaders;
    private boolean loading;
    boolean success;

    public SequenceLoader() {
        this.callback = null;
        this.success = true;
        this.loading = false;
        this.finishHandler = new SequenceFinishHandler(this);
        this.loaders = new LinkedList<>();
        this.loaderNames = new LinkedList<>();
    }

    public void addLoader(LoadStep loader, String name) {
        this.loaders.add(loader);
        this.loaderNames.add(name);
    }

    public void startLoading(LoadCallback callback) {
        Logger2.info("Load_SequenceLoader", "startLoadModules");
        // A start while already running, or with no steps queued, returns without storing this
        // callback, so it is never invoked.
        if (this.loading) {
            Logger2.warn("Load_SequenceLoader", "已经在load了");
        } else if (this.loaders.isEmpty()) {
            Logger2.debug("Load_SequenceLoader", "load nothing");
        } else {
            this.callback = callback;
            this.success = true;
            this.loading = true;
            loadNext();
        }
    }

    final void loadNext() {
        if (!this.loaders.isEmpty()) {
            if (!this.loaderNames.isEmpty()) {
                Logger2.verbose((String) this.loaderNames.getFirst());
                this.finishHandler.onProgress((String) this.loaderNames.getFirst());
            }
            ((LoadStep) this.loaders.pop()).load(this.finishHandler);
            return;
        }
        finishLoading();
    }

    private void finishLoading() {
        this.finishHandler.onStart();
        this.loaders.clear();
        this.loaderNames.clear();
        LoadCallback callback = this.callback;
        // callback and loading are reset before the callback runs. The callback may therefore
        // queue new steps and call startLoading again.
        this.callback = null;
        this.loading = false;
        if (callback != null) {
            callback.onLoadComplete(this.success);
        }
    }
}
