/*
 * Default RotateGestureListener that accepts every gesture. Because onRotate returns false, the
 * rotation stays measured against the event where rotation began.
 */
package com.obvotra.components.utils.gesture;

public class SimpleRotateGestureListener implements RotateGestureListener {

      
        public boolean onRotateBegin(RotateGestureDetector detector) {            
            return true;              
        }
      
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

           
        public void onRotateEnd(RotateGestureDetector detector) {
            
        } 

}
