/*
 * A Q&A list row of view type 7 that adds a rank; equality is inherited, so rank does not affect
 * it.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaRankedItem extends QaQuestionItem {

  private int rank;

  public QaRankedItem(String text, ZoomQAQuestion question, int rank) {
    super(text, question);
    type = 7;
    this.rank = rank;
  }

  public int getRank() {
    return rank;
  }
}
