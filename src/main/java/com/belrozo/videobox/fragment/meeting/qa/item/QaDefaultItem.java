/*
 * A Q&A list row of view type 1 holding only text and question.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaDefaultItem extends QaQuestionItem {

  public QaDefaultItem(String text, ZoomQAQuestion question) {
    super(text, question);
    type = 1;
  }
}
