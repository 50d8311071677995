/*
 * A Q&A list row of view type 2 holding only text and question.
 */
package com.belrozo.videobox.fragment.meeting.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public class QaOpenItem extends QaQuestionItem {

  public QaOpenItem(String text, ZoomQAQuestion question) {
    super(text, question);
    type = 2;
  }
}
