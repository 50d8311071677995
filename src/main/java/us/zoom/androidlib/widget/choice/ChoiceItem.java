/*
 * Holds one choice: a typed value, its title, an icon resource, an optional description, and a
 * mutable selected flag that ChoiceAdapter sets and reads. Equality and hashCode use only title
 * and value, so they stay the same when the selection changes.
 */
package us.zoom.androidlib.widget.choice;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ChoiceItem<T> {
  private String title;
  @Nullable
  private T value;
  private boolean selected;
  private int iconRes;
  private String description;

  public ChoiceItem(@NonNull T value, String title, @DrawableRes int iconRes, @Nullable String description) {
    this.value = value;
    this.title = title;
    this.iconRes = iconRes;
    this.description = description;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public int getIconRes() {
    return iconRes;
  }

  public String getTitle() {
    return title;
  }

  public boolean isSelected() {
    return selected;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o != null) {
      Class<?> c = o.getClass();
      // The exact class is required, so a subclass instance never equals a plain ChoiceItem, even
      // with the same title and value. Selected, icon and description are ignored.
      if (ChoiceItem.class == c) {
        ChoiceItem<?> obj = (ChoiceItem<?>) o;
        return Objects.equals(this.title, obj.title) && Objects.equals(this.value, obj.value);
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, value);
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public ChoiceItem(@NonNull T value, String title, @DrawableRes int iconRes, @Nullable String description, boolean selected) {
    this.value = value;
    this.title = title;
    this.selected = selected;
    this.iconRes = iconRes;
    this.description = description;
  }

  public T getValue() {
    return value;
  }
}
