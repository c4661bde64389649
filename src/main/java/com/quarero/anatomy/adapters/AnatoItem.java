package com.quarero.anatomy.adapters;

/**
 * One row of an anatomy list: its title (held as imageName), its description (headline) and
 * its index within the list's slice, which is the page that the row opens.
 */
public class AnatoItem {

    private String imageName;
    private String headline;
    private int position;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
