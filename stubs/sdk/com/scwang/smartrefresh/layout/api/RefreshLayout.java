// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout as the header/footer creators see it.
package com.scwang.smartrefresh.layout.api;

import android.view.animation.Interpolator;

public interface RefreshLayout {
    RefreshLayout setPrimaryColors(int... primaryColors);

    RefreshLayout setReboundInterpolator(Interpolator interpolator);
}
