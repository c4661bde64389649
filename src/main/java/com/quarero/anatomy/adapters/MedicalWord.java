package com.quarero.anatomy.adapters;

/**
 * One row of the dictionary: the word (headline) and its line number in the raw word files.
 */
public class MedicalWord {

    private String headline;
    private int position;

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
