/*
 * Default MoveGestureListener that accepts every gesture. Because onMove returns false, the focus
 * delta stays measured from the event where the move began.
 */
package com.obvotra.components.utils.gesture;

public class SimpleMoveGestureListener implements MoveGestureListener { 

        public boolean onMoveBegin(MoveGestureDetector detector) {            
            return true;              
        }
      
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

           
        public void onMoveEnd(MoveGestureDetector detector) {
            
        } 

}
