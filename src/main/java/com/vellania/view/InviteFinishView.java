/*
 * Builds a screen listing contacts from FriendsListStorage's not-installed query, with a search
 * bar, an invite button and an empty-state view. The constructor wires all of this only when
 * launch extras are present; otherwise it dispatches the event and shows an error toast. When
 * scrolling settles, visible contacts can be marked as invited or imported by tail-matching their
 * phone numbers against invitedList and importedList. The empty-state button runs initViews; for a
 * registration this also signals an account change and restarts the engine service.
 */
package com.vellania.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.friendsmodel.ContactInfo2;
import com.vellania.friendsmodel.FriendsListStorage;

import java.util.ArrayList;

public class InviteFinishView extends BaseLoadingView implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
    private Context context3 = null;
    View contentView = null;
    ArrayList items = null;
    ListView friendsListView = null;
    Button inviteButton = null;
    InviteListAdapter adapter = null;
    EditText searchEditText = null;
    Button searchClearButton = null;
    /**
     * isRegister, isInvite and isInviteByEngine come from the launch extras; isRegister decides
     * whether initViews restarts the engine service.
     */
    boolean isRegister = false;
    boolean isInviteByEngine = false;
    /**
     * The ListView shows this view in place of rows whenever the adapter has none.
     */
    View emptyView = null;

    public InviteFinishView(Context context, AsyncImageLoader asyncImageLoader , Bundle intentData)
    {
        super(context, asyncImageLoader);
        context3 = context;
        contentView = LayoutInflater.from(context3).inflate(RR.layout.jx_invite_view, null);
        setContentView(contentView);

        if(intentData != null)
        {
            // Bundle booleans default to false when a key is absent, so a bundle without "invite"
            // keeps the content text visible.
            isRegister = intentData.getBoolean("register");
            isInvite = intentData.getBoolean("invite");
            isInviteByEngine = intentData.getBoolean("invitebyengine");
            View contentTv = findViewById(RR.id.invite_finish_content_tv);

            if(isInvite)
            {
                contentTv.setVisibility(View.GONE);
            }
            else
            {
                contentTv.setVisibility(View.VISIBLE);
            }

            /*
             * 添加数据为空的显示
             */
            emptyView = findViewById(RR.id.invite_finish_empty_ll);
            View emptyBt = findViewById(RR.id.invite_finish_empty_bt);
            emptyBt.setOnClickListener(this);

            // 初始化控件
            friendsListView = (ListView) findViewById(RR.id.import_finish_content_lv);
            // 添加数据为空显示
            friendsListView.setEmptyView(emptyView);
            inviteButton = (Button) findViewById(RR.id.import_finish_invite_bt);
            // append search
            searchEditText = (EditText) contentView.findViewById(RR.id.search_bar_et);
            searchClearButton = (Button) contentView.findViewById(RR.id.search_clear_bt);
            searchEditText.setOnEditorActionListener(this);

            // clear button empties the search text
            SearchClearClickListener listener2 = new SearchClearClickListener(this);
            searchClearButton.setOnClickListener(listener2);
            // searchWatcher is a field initializer, and Java runs field initializers before this
            // constructor body, so it is already non-null here even though it is declared below.
            searchEditText.addTextChangedListener(searchWatcher);

            inviteButton.setOnClickListener(this);

            // 设置ListView Item点击事件
            friendsListView.setOnItemClickListener(this);

            // 初始化 ListView Adapter
            Cursor cu = FriendsListStorage.getInstance(context3).queryNotInstalled();
            adapter = new InviteListAdapter(this, context3, cu);
            friendsListView.setAdapter(adapter) ;
            friendsListView.setOnScrollListener(this);
        }
        else
        {
            // 提示用户
            dispatchEvent();
            showToastResource(-1, RR.string.import_contact_error_tips);
        }
    }

    TextWatcher searchWatcher = new InviteSearchWatcher(this);

    boolean needsFilter = false;
    ArrayList invitedList = new ArrayList();


    // 是否已邀请
    private boolean matchesInvited(String phone)
    {
        if(phone == null)
        {
            return false;
        }

        // 短号码精确匹配，长号码按尾部匹配
        if(phone.length() <= 5)
        {
            // indexOf compares with equals, so 12345 matches only an identical entry and not
            // 012345.
            if(invitedList.indexOf(phone) != -1)
                return true;
        }
        else
        {
            // For the six-character phone 123456, entry 99123456 matches because it ends with the
            // phone, and entry 456 matches because the phone ends with it. Entry 654321 has the
            // same length, needs full equality and does not match.
            for(int i = 0; i < invitedList.size(); i++)
            {
                String l = (String)invitedList.get(i);
                if(l == null)
                {
                    continue;
                }

                if(l.length() > phone.length())
                {
                    if(l.endsWith(phone))
                        return true;
                }
                else if(l.length() < phone.length())
                {
                    if(phone.endsWith(l))
                        return true;
                }
                else if(l.equals(phone))
                {
                    return true;
                }
            }
        }
        return false;
    }


    ArrayList importedList = new ArrayList();

    /**
     * Same rule as matchesInvited, checked against importedList instead.
     */
    private boolean matchesImported(String phone)
    {
        if(phone == null)
        {
            return false;
        }

        // 短号码精确匹配，长号码按尾部匹配
        if(phone.length() <= 5)
        {
            if(importedList.indexOf(phone) != -1)
                return true;
        }
        else
        {
            for(int i = 0; i < importedList.size(); i++)
            {
                String l = (String)importedList.get(i);
                if(l == null)
                {
                    continue;
                }

                if(l.length() > phone.length())
                {
                    if(l.endsWith(phone))
                        return true;
                }
                else if(l.length() < phone.length())
                {
                    if(phone.endsWith(l))
                        return true;
                }
                else if(l.equals(phone))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        //如果空闲就更新邀请状态
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && needsFilter)
        {
            // Marking happens only when scrolling comes to rest at idle and needsFilter is set.
            int vIndex = view.getFirstVisiblePosition();
            int count = view.getLastVisiblePosition();
            // The loop stops before the last visible position: with first 3 and last 7, it checks
            // rows 3 to 6.
            for(int i = vIndex; i < count; i++)
            {
                ContactInfo2 contact = (ContactInfo2)view.getAdapter().getItem(i);
                if(contact != null)
                {
                    if(contact.phone != null)
                    {
                        // 判断是否已邀请
                        if(matchesInvited(contact.phone))
                        {
                            // synced marks a contact as invited and selected marks it as imported;
                            // one contact can get both.
                            contact.synced = true;
                        }

                        // 判断是否已经导入
                        if (matchesImported(contact.phone))
                        {
                            contact.selected = true;
                        }
                    }
                }
            }
            // One refresh after the loop redraws all marked rows together.
            adapter.notifyDataSetChanged();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    boolean isInvite = false;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long arg3)
    {

    }

    /**
     * For a registration, this signals the account change, clears the need-login setting, and
     * stops the engine service before starting it again; both paths end with dispatchEvent.
     */
    private void initViews()
    {
        if(isRegister)
        {
            EngineApiDispatcher.getInstance().dispatchAccountChanged();
            ConfigStore.getInstance(context3).setNeedLogin(false);
            Vellania.StopEngineService(context3);
            Vellania.StartVellaniaEngine(context3);
            dispatchEvent();
        }
        else
        {
            dispatchEvent();
        }
    }

    @Override
    public void onClick(View v)
    {
        // The invite button opens the import-friends screen with no extras; the empty-state button
        // runs initViews.
        if(v.getId() == RR.id.import_finish_invite_bt)
        {
            //邀请好友按钮点击事件
            VellaniaEngine.ShowImportFriendsView(context3, null);
        }
        else if(v.getId() == RR.id.invite_finish_empty_bt)
        {
            this.initViews();
        }
    }


}
