/*
 * A dialog that reuses the comment layout to send a report about one topic. show() focuses the
 * field and opens the keyboard after a delay. A send with a network connection and non-empty text
 * builds the inform URL from the user key, the topic id and the URL-encoded text. The dialog then
 * sends that URL through NewHttp and closes. Empty text shows a toast and keeps the dialog open,
 * and the back key is ignored, so the close icon is the only other way out.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class DialogInform extends Dialog implements View.OnClickListener {

    private EditText mSay = null;
    private ImageView mimg = null;
    private ImageView mSend = null;
    private ImageView mClose = null;
    private boolean textshow = true;
    private Context mContext = null;
    private String mTopicid;

    public DialogInform(Context context, String topicid) {
        super(context, R.style.dialog);
        mContext = context;
        mTopicid = topicid;
        setContentView(R.layout.fight_comment);

        init();
    }

    @Override
    public void onBackPressed() {
    }

    private void init() {
        mSay = (EditText) findViewById(R.id.fight_say_edit);
        mSend = (ImageView) findViewById(R.id.fight_say_send);
        mClose = (ImageView) findViewById(R.id.fight_say_back);

        mSend.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    /**
     * Waits 500 ms on a Timer thread so the dialog window has focus before the keyboard is
     * toggled.
     */
    public void putInput() {
        final InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mSay.requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Override
    public void show() {
        super.show();
        putInput();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fight_say_send:

                if (Util.isNetworkConnected(mContext)) {

                    // The raw text is checked, so whitespace-only input passes, and a literal %20
                    // is sent as typed, unlike in DialogComment.
                    if (!"".equals(mSay.getText().toString())) {

                        StringBuilder url = QWUtil.getURL("inform", QWUtil.mUserKey);
                        url.append("&topicid=").append(mTopicid);
                        url.append("&content=").append(QWUtil.URLEncoder(mSay.getText().toString()));

                        // Both tests compare string literals, so the first is false and the second
                        // true: every report goes through NewHttp and the NetThread branch does
                        // not run.
                        if ("socket".equals("http")) {
                            NetThread thread = new NetThread(mContext, QWUtil.HANDLER_ERROR_TOPIC, url.toString(), mHandler);
                            thread.start();
                        } else if ("socket".equals("socket")) {
                            NewHttp.getInstance(mContext).SendMessage(mContext, QWUtil.HANDLER_ERROR_TOPIC, url.toString(), mHandler);
                        }

                        // Closes as soon as the request is handed off; replies go to mHandler.
                        dismiss();
                    } else {

                        Toast.makeText(mContext, R.string.commentnotnull, Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    new MessageDialog(mContext).ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
                }
                break;
            case R.id.fight_say_back:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Gets the reply to the report; handleMessage is empty, so success and failure look the same
     * to the user.
     */
    private BaseHandler mHandler = new BaseHandler(mContext) {
        @Override
        public void handleMessage(final Message msg) {

        }
    };
}
