/*
 * Moves the selected view of the Adjust screen by the distance each drag step reports.
 */
package com.obvoria;

import com.obvotra.components.utils.gesture.MoveGestureDetector;
import com.obvotra.components.utils.gesture.SimpleMoveGestureListener;

class AdjustDragListener extends SimpleMoveGestureListener{

	final Adjust adjust;
	
	AdjustDragListener(Adjust adjust) {
		this.adjust = adjust;
	}
	
	@Override
	public boolean onMove(MoveGestureDetector detector){
		// Skips the move when there are no views or the index is out of range; the deltas are cut
		// to whole pixels, so any fraction below one pixel is dropped.
		if(adjust.views.size() > 0 && adjust.currentIndex < adjust.views.size())
			adjust.views.get(adjust.currentIndex).translate((int)detector.getFocusDelta().x, (int)detector.getFocusDelta().y);
		return true;
	}
}
