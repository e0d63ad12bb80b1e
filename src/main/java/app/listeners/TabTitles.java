/*
 * Supplies tab labels to a TabLayoutMediator by indexing the given array with each tab's position.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitles implements TabLayoutMediator.TabConfigurationStrategy {

    public final String[] titles;

    public TabTitles(String[] initTitles) {
        this.titles = initTitles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The array must hold at least as many titles as there are tabs, or this index throws
        // ArrayIndexOutOfBoundsException.
        tab.setText(this.titles[position]);
    }
}
