package com.obvoria;

import com.obvotra.components.activities.FingerPaintActivity;

/**
 * The app's mask painter, started by PickPhoto, PickPhotoDialog and Adjust.
 */
public class FingerPaint extends FingerPaintActivity {
}
