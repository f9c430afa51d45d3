/*
 * Carries the feedback text that submitFeedback sends as its request body, extending
 * BaseRequestBean.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean;

import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;

public class FeedbackRequestBean extends BaseRequestBean {




    private String feedbackCont;

    /**
     * Text is kept as given, null or empty included.
     */
    public FeedbackRequestBean(String feedbackCont) {
        this.feedbackCont = feedbackCont;
    }

    public String getFeedbackCont() {
        return feedbackCont;
    }

    public void setFeedbackCont(String feedbackCont) {
        this.feedbackCont = feedbackCont;
    }
}
