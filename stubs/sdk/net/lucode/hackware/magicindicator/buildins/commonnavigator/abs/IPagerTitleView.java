// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a title of the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent: 0 = still selected, 1 = fully left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent: 0 = not entered, 1 = fully entered. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
