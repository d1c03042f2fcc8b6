/*
 * Runnable wrapper that calls startPosting on the PickText owner.
 */
package com.obvoria;

class PickTextStartTask implements Runnable {

    final PickText owner;

    PickTextStartTask(PickText owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startPosting();
    }
}
