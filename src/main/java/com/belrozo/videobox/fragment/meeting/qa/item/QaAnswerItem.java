/*
 * A Q&A list row of view type 4 that adds an anonymity flag and a rank; equality is inherited, so
 * neither field affects it.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaAnswerItem extends QaQuestionItem {

  private boolean anonymous;
  private int rank;

  public QaAnswerItem(String text, ZoomQAQuestion question, boolean anonymous, int rank) {
    super(text, question);
    type = 4;
    this.anonymous = anonymous;
    this.rank = rank;
  }

  public int getRank() {
    return rank;
  }

  public boolean isAnonymous() {
    return anonymous;
  }
}
