package com.quarero.anatomy.adapters;

/**
 * One row of an anatomy list: its title, its description and its index within the list's
 * slice, which is the page that the row opens.
 */
public class AnatoItem {

    private String title;
    private String description;
    private int position;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
