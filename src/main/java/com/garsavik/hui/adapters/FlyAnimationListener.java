/*
 * Callback that takes a view and its window coordinates to start a fly animation.
 */
package com.garsavik.hui.adapters;

import android.view.View;

public interface FlyAnimationListener {
    void startFly(View start, int[] startLocaiotn);
}
