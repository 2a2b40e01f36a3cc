/*
 * Builds one clickable TextView tab per ViewPager page and draws an indicator bar under them that
 * slides with the pager's scroll. setViewPager registers the strip as the pager's only page-change
 * listener and creates the tabs. Scroll callbacks record a page index and an offset, and onDraw
 * reads them to place the bar. Every page event is then forwarded to a delegate listener. The
 * style setters store their values and restyle the existing tabs through updateTabs.
 */
package app.theme.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One tab per page; an indicator line under the current tab follows the pager's scroll. */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * Starts as a do-nothing listener so the page callbacks can forward without a null check;
     * setOnPageChangeListener replaces it.
     */
    private ViewPager.OnPageChangeListener delegate = new ViewPager.SimpleOnPageChangeListener();
    private int paddingLeft, paddingRight, indicatorHeight;
    private float textSize;
    private ColorStateList textColors;
    private boolean shouldExpand;
    /**
     * Page index at the left edge of the current scroll and the fraction from 0 to 1 toward the
     * next page, as last reported by onPageScrolled; onDraw reads both.
     */
    private int scrollPosition;
    private float scrollOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout with no background skips onDraw by default, so drawing has to be switched
        // on for the indicator to appear.
        setWillNotDraw(false);
    }

    /** Tab padding left and right, indicator height, in px. */
    public void VyJBw(int left, int right, int height) {
        paddingLeft = left;
        paddingRight = right;
        indicatorHeight = height;
        // Reapplies the padding to existing tabs; the new indicator height takes effect at the
        // next draw.
        updateTabs();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabs();
    }

    public void setTextColorStateList(int resId) {
        textColors = getResources().getColorStateList(resId);
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // A ViewPager keeps one such listener, so the strip takes that slot. Code that wants page
        // events should register through setOnPageChangeListener here instead of on the pager.
        pager.setOnPageChangeListener(this);
        // Rebuilds the tabs from scratch, so calling this again with the same pager or a new one
        // leaves no stale tabs.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into an effectively final local so each click lambda captures its own page
            // index.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(tab);
        }
        // Places the indicator under the current page before any scroll event arrives.
        scrollPosition = pager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // With shouldExpand, width 0 and weight 1 share the strip equally among the tabs;
            // otherwise each tab wraps its text and has no weight.
            tab.setLayoutParams(new LayoutParams(shouldExpand ? 0 : LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, shouldExpand ? 1f : 0f));
            tab.setPadding(paddingLeft, 0, paddingRight, 0);
            // The size is in raw pixels, so a caller with dp or sp must convert first.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Without a color list the tabs keep the default TextView color, and selection does
            // not change it.
            if (textColors != null) {
                tab.setTextColor(textColors);
            }
            // Only the pager's current page is marked selected, which picks the selected color
            // from the color list.
            tab.setSelected(i == pager.getCurrentItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getChildCount() == 0) {
            return;
        }
        // The index comes from the pager, so it is valid only while the tab count matches the
        // adapter's page count.
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves both edges toward the next tab by the scroll fraction. For example, a tab from 0
        // to 100 followed by one from 100 to 180, at offset 0.5, gives left 50 and right 140. The
        // last tab has no next tab, so the bar stays where it is.
        if (scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            left += scrollOffset * (next.getLeft() - left);
            right += scrollOffset * (next.getRight() - right);
        }
        // The bar runs along the bottom edge and is indicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        // Redraws on every scroll frame so the bar slides smoothly rather than jumping.
        invalidate();
        delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes the selected state of the tabs, and reapplies all tab styling along with it.
        updateTabs();
        delegate.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        delegate.onPageScrollStateChanged(state);
    }
}
