/*
 * Runnable that dismisses the given dialog when run, and does nothing if it is null.
 */
package com.obvotra.components.dialogs;

class DismissDialogRunnable2 implements Runnable{
    private final AppCustomDialog mDialog;

    DismissDialogRunnable2(AppCustomDialog argDialog){
        mDialog=argDialog;
    }

    @Override
    public void run() {
        if (mDialog!=null) mDialog.dismiss();
    }
}
