/*
 * Callback contract receiving the full Rect2 page list, scroll progress for an index, and a
 * selected index.
 */
package unnamed;

import java.util.List;

public interface PageChangeListener {

    void onPagesChanged(List<Rect2> pages);

    void onPageScrolled(int index, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int index);
}
