// Stands in for com.third.view.tag.TagItem (data of one tag in a TagListView).
package com.third.view.tag;

public class TagItem {
    private String id, title;
    private int index, position;
    private boolean checked, selected, deletable, selectable = true, enabled = true;
    private Object data;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    /** The text shown; getText/setText are the same value. */
    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getText() { return title; }

    public void setText(String text) { title = text; }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public void setPosition(int position) { this.position = position; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public void setDeletable(boolean deletable) { this.deletable = deletable; }

    public void setSelectable(boolean selectable) { this.selectable = selectable; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** The caller's object behind the tag. */
    public void setData(Object data) { this.data = data; }
}
