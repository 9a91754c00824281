/*
 * Lets the user edit a friend's remark name. The current name and friend id arrive as intent
 * extras. The confirm button starts a RemarkNameUpdater only when the text has changed, and
 * HandleMessage receives the outcome. On success the new name is saved to FriendsListStorage and
 * returned to the caller under "newname" with RESULT_OK. Every other way out hides the keyboard
 * and closes without setting a result.
 */
package com.vellania.friendsmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.EngineStaticState;

public class EditUserRemarkName extends VellaniaActivity {
    String originalName = null;
    String friendId = null;
    View contentView = null;
    EditText remarkEdit = null;

    /**
     * HandleMessage compares msg.what against these two codes to tell a successful update from a
     * failed one.
     */
    int successWhat = 1;
    int failWhat = 2;
    TextWatcher remarkWatcher = new RemarkNameWatcher(this);

    private void hideKeyboard() {
        // Errors from the input method service are caught and only printed, so closing the screen
        // never depends on hiding the keyboard.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateRemarkName(String newName) {
        // Nothing here waits on the updater; the loading dialog opened in OnRightClick stays up
        // until HandleMessage gets a success or fail code.
        RemarkNameUpdater remarkNameUpdater = new RemarkNameUpdater(this,newName);
        remarkNameUpdater.start();
    }

    @Override
    public void HandleMessage(Message msg) {
        super.HandleMessage(msg);
        if (msg.what == failWhat)
        {
            // A failure is reported as an update failure when sync is enabled and as a network
            // problem otherwise. The screen stays open so the user can try again.
            if (EngineStaticState.syncEnabled)
            {
                 ShowTips(CommonClass.TIPS_ERROR,RR.string.profile_remarkname_update_fail);
            }
            else
            {
                ShowTips(CommonClass.TIPS_ERROR,RR.string.engine_center_network_not_avaliable_tips);
            }

            HideLoadingDialog();
        }
        else if (msg.what == successWhat)
        {
             String rn = remarkEdit.getText().toString();
             // The success message carries the account as a String in msg.obj, and it is stored
             // together with the friend id and the typed remark.
             String accout = (String) msg.obj;
             FriendsListStorage.getInstance(this)
                     .updateRemark(friendId, rn,accout);

             ShowTips(-1,RR.string.profile_remarkname_update_success);
            HideLoadingDialog();

            String newRemark = remarkEdit.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("newname", newRemark);
            setResult(RESULT_OK, intent);
            hideKeyboard();
            Exit();
        }

    }

    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        hideKeyboard();
        Exit();
    }


    @Override
    public void OnRightClick() {
        super.OnRightClick();
        String newName = remarkEdit.getText().toString();
        // The comparison is exact and case-sensitive, so unchanged text closes the screen without
        // an update. If the "name" extra was absent, Bundle.getString gave null, and any text
        // counts as changed.
        if (!newName.equals(originalName))
        {
            ShowLoadingDialog(getString(RR.string.profile_remarkname_updating),true);
            updateRemarkName(newName);
        }
        else
        {
            hideKeyboard();
            Exit();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightResource(RR.drawable.write_share_confirm_button);
        SetRightVisibility(View.VISIBLE);
        SetLeftVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();
        // When there are no extras at all, both fields become empty strings.
        originalName = extras != null ? extras.getString("name") : "";

        friendId = extras != null ? extras.getString("fdid") : "";

        contentView = LayoutInflater.from(this).inflate(RR.layout.profile_edit_remark_info, null);

        SetMainView(contentView);
        SetMainTitle(RR.string.profile_remarkname_title);

        // This lookup runs after SetMainView because the field lives in the inflated layout.
        remarkEdit = (EditText) findViewById(RR.id.profile_editremarkname_et);
        remarkEdit.setText(originalName);
        remarkEdit.addTextChangedListener(remarkWatcher);
        remarkEdit.setOnEditorActionListener(this);
    }



    @Override
    public void onKeyBack() {
        super.onKeyBack();
        hideKeyboard();
        Exit();
    }
}
