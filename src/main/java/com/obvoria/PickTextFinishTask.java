/*
 * Refreshes the PickText owner's preset view; it holds nothing besides the owner.
 */
package com.obvoria;

class PickTextFinishTask implements Runnable {

    final PickText owner;

    PickTextFinishTask(PickText owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshPresetView();
    }
}
