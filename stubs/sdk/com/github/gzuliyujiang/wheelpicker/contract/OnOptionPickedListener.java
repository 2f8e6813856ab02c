// Stand-in for AndroidPicker's WheelPicker (com.github.gzuliyujiang.wheelpicker): called with the option confirmed in an OptionPicker.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
