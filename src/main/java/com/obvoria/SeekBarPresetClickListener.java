/*
 * A click listener that moves a seek bar to a fixed preset value; when the value changes,
 * setProgress also reports it to that seek bar's change listener.
 */
package com.obvoria;

import android.view.View;
import android.widget.SeekBar;

class SeekBarPresetClickListener implements View.OnClickListener{

	final Adjust adjust;
    SeekBar seekBar;
    int value;
    
    public SeekBarPresetClickListener(Adjust adjust, SeekBar seekBar, int value){
    	this.adjust = adjust;
        this.value = value;
        this.seekBar = seekBar;
    }
    
    @Override
    public void onClick(View arg0) {
        seekBar.setProgress(value);
    }
    
}
