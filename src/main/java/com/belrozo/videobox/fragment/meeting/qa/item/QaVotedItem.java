/*
 * A Q&A list row of view type 3 with a mutable vote count that takes part in equality and hashing
 * on top of the base class's class, type and text.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaVotedItem extends QaQuestionItem {

  private int votes;

  public QaVotedItem(String text, ZoomQAQuestion question, int votes) {
    super(text, question);
    type = 3;
    this.votes = votes;
  }

  public void setVotes(int votes) {
    this.votes = votes;
  }

  public int getVotes() {
    return votes;
  }

  /**
   * Because votes is compared, calling setVotes changes equals and hashCode results for an
   * instance already held in a hash-based set or map.
   */
  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || QaVotedItem.class != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    QaVotedItem that = (QaVotedItem) o;
    if (votes != that.votes) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + votes;
    return result;
  }
}
