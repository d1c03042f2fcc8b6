/*
 * Runs on the UI thread to append one fetched creation to CreationsAdapter. It then notifies that
 * adapter and, when one exists, the shared PageAdapter, and finally runs the adapter's onLoaded
 * callback if one is set.
 */
package com.obvotra.components.featured;

class AddCreationRunnable implements Runnable {
    final CreationsAdapter outer;
    private final CreationInfo creation;

    AddCreationRunnable(CreationsAdapter outer, CreationInfo creation) {
        this.outer = outer;
        this.creation = creation;
    }

    @Override
    public void run() {
        outer.add(creation);
        outer.notifyDataSetChanged();
        if (PageAdapter.getInstance() != null) {
            PageAdapter.getInstance().notifyDataSetChanged();
        }

        if (outer.onLoaded != null) {
            outer.onLoaded.run();
        }

    }
}
