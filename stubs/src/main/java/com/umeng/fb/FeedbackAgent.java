/*
 * Stand-in for Umeng's feedback SDK (com.umeng.fb, not served by any registry): opens the plain
 * feedback screen of this stand-in (ConversationActivity). Only the members the app calls.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
    private final Context context;
    private boolean audio;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** The real SDK lets the user record voice feedback; the stand-in screen only notes the wish. */
    public void openAudioFeedback() {
        audio = true;
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, ConversationActivity.class).putExtra("audio", audio));
    }
}
