/*
 * Stand-in for Umeng's feedback screen (com.umeng.fb, not served by any registry): a text box
 * whose send button keeps the feedback in the "umeng_fb" preferences and closes the screen.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Nothing goes to a server and no replies are shown, unlike Umeng's feedback screen, which sends
 * the text to Umeng and lists the conversation.
 */
public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        final EditText input = new EditText(this);
        input.setHint("请输入您的意见");
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                String kept = getSharedPreferences("umeng_fb", MODE_PRIVATE).getString("feedback", "");
                getSharedPreferences("umeng_fb", MODE_PRIVATE).edit().putString("feedback", kept + text + "\n").apply();
                Toast.makeText(ConversationActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
    }
}
