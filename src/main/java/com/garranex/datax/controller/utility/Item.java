package com.garranex.datax.controller.utility;

/**
 * A row of a checkable list: a name and whether it is checked.
 */
public class Item {

    private String name;
    private boolean checked;

    public Item(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return name;
    }
}
