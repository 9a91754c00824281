/*
 * A comment-entry dialog shown over BattleActivity that posts typed text as a comment on one
 * result. show() focuses the text field and raises the keyboard after a delay. On send the dialog
 * checks the network and rejects empty text, then starts a NetThread whose replies are ignored. It
 * then reports the text to the caller's MyOnClickListener and closes, without waiting for the
 * request to finish. The back key is disabled, so only the close icon or a send dismisses it.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vellania.questionwar.R;
import com.vellania.questionwar.activity.BattleActivity;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class DialogComment extends Dialog implements View.OnClickListener {

    private EditText mSay = null;
    private ImageView mSend = null;
    private ImageView mClose = null;
    private boolean textshow = true;
    private BattleActivity mContext = null;
    private int mPosition = 0;
    private LinearLayout mComment = null;
    private String shareid;
    private String resultid;
    private MyOnClickListener mMyOnClickListener = null;

    /**
     * The context must be a BattleActivity or the cast throws. The listener is called on send
     * without a null check, so it must be supplied.
     */
    public DialogComment(Context context, int position, String aResultid, MyOnClickListener aMyOnClickListener) {
        super(context, R.style.dialog);
        mContext = (BattleActivity) context;
        resultid = aResultid;
        mPosition = position;
        mMyOnClickListener = aMyOnClickListener;
        setContentView(R.layout.fight_comment);

        init();
    }

    /**
     * Receives the position and result id given to the constructor, plus the text as sent, so the
     * caller can show the comment before the server answers.
     */
    public interface MyOnClickListener {
        void onClick(int position, String resultId, String say);
    }

    /**
     * Empty on purpose so the back key cannot close the dialog.
     */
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
     * The toggle runs on a Timer thread 500 ms later, giving the dialog window time to take focus
     * so the keyboard opens for the field. Because it toggles, a keyboard that is already open
     * would close.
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

                    // A literal %20 becomes a space before the empty check and URL encoding, so
                    // "a%20b" is sent as "a b".
                    final String aSay = mSay.getText().toString().replace("%20", " ");

                    if ("".equals(aSay)) {

                        Toast.makeText(mContext, R.string.commentnotnull, Toast.LENGTH_SHORT).show();

                    }
                    else {

                        String url = QWUtil.getOpenUrl(QWUtil.OpenUrl_comment).append("&targetid=").append(resultid).append("&content=")
                                .append(QWUtil.URLEncoder(aSay)).toString();

                        // mHandler ignores every message, so a failed post is never reported to
                        // the user.
                        NetThread thread = new NetThread(mContext, QWUtil.FLAGNOPARSEJASON, url, mHandler);
                        thread.start();

                        // Runs before the request completes and before dismiss, so the caller sees
                        // the comment even if the post later fails.
                        mMyOnClickListener.onClick(mPosition, resultid, aSay);

                        dismiss();
                    }

                }
                else {
                    // Without a connection the dialog stays open and the typed text is kept for
                    // another try.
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
     * Receives NetThread results, and handleMessage does nothing with them.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
        }
    };
}
