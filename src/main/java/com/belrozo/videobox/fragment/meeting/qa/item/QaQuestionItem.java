/*
 * Base for Q&A list rows: the subclasses set the protected type in their constructors, and getType
 * reports it to the typed-item list. Equality and hashing use only the concrete class, type and
 * text, ignoring the question object, so two rows for different questions with equal text and type
 * compare equal.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import us.zoom.androidlib.widget.recyclerview.TypedItem;

public abstract class QaQuestionItem implements TypedItem {

  /**
   * Stays 0 until a subclass constructor assigns it.
   */
  protected int type;
  private String text;
  private ZoomQAQuestion question;

  public QaQuestionItem(String text, ZoomQAQuestion question) {
    this.text = text;
    this.question = question;
  }

  @Override
  public int getType() {
    return type;
  }

  public ZoomQAQuestion getQuestion() {
    return question;
  }

  public String getText() {
    return text;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    QaQuestionItem that = (QaQuestionItem) o;
    if (type != that.type) {
      return false;
    }
    return text != null ? text.equals(that.text) : that.text == null;
  }

  @Override
  public int hashCode() {
    int result = text != null ? text.hashCode() : 0;
    result = 31 * result + type;
    return result;
  }
}
