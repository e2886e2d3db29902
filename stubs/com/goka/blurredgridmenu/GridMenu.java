// Stand-in for the blurred grid menu library, which no registry here serves: one item of the menu.
package com.goka.blurredgridmenu;

public class GridMenu {

    final String title;
    final int icon;

    public GridMenu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

}
