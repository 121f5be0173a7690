/*
 * Keeps the switcher's dot indicator and currentIndex in step with the ViewPager. Each selected
 * position is folded modulo the title count and stored as currentIndex. The focused dot then moves
 * from the previous position to the new one. Nothing happens when there are no titles.
 */
package com.garsavik.hui.controls;

import android.support.v4.view.ViewPager;

import com.garsavik.hui.R;

class ImageSwitcherPageListener
        implements ViewPager.OnPageChangeListener {

    // 当前轮播页
    private int currentPosition;
    final ImageSwitcher imageSwitcher;

    ImageSwitcherPageListener(ImageSwitcher imageSwitcher) {
        this.imageSwitcher = imageSwitcher;
        this.currentPosition = 0;
    }

    @Override
    public void onPageSelected(int position) {
        if (imageSwitcher.titles.length != 0) {
            // The pager reports huge positions; with 5 titles, position 12 folds to dot 2.
            if (position >= imageSwitcher.titles.length) {
                position = position % imageSwitcher.titles.length;
            }

            // 滚动到第几个页卡
            imageSwitcher.currentIndex = position;

            //  取消上一个页面指定的多边形
            imageSwitcher.dots.get(currentPosition).setBackgroundResource(
                    R.drawable.dot_normal);
            //  选择当前页面的多边形
            imageSwitcher.dots.get(position).setBackgroundResource(
                    R.drawable.dot_focused);

            // 当前页卡编号
            currentPosition = position;
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
