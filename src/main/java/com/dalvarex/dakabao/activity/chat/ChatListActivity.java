/*
 * Shows the user's chat conversations and, when one is tapped, fetches the other user's profile
 * from the server before opening the chat screen. initFragment builds the list fragment with the
 * access token, attaches the click listener, then adds the fragment to the container. The tap
 * calls CommonInterface.getUserInfo, and ChatActivity starts only when the result reports success;
 * otherwise the raw result is toasted. The signed-in profile comes from User.userModel, so it must
 * already be set when a row is tapped.
 */
package com.dalvarex.dakabao.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.fragment.chat.MyChatListFragment;
import com.dalvarex.dakabao.models.UserModel;
import com.dalvarex.dakabao.utils.CommonInterface;
import com.dalvarex.dakabao.utils.User;
import com.dalvarex.dakabao.utils.Y;

public class ChatListActivity extends BaseActivity {
    private MyChatListFragment conversationListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The saved list fragment is not restored after a rotation: initFragment adds a new one
        // with its click listener, so the container holds one list.
        super.onCreate(null);
        setContentView(R.layout.act_chat_list);
        initFragment();
    }

    private void initFragment() {
        conversationListFragment=new MyChatListFragment(User.ACCESS_TOKEN);
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation emConversation) {


                // A conversation id is a fixed prefix followed by the user id, and stripping the
                // prefix leaves the id the lookup expects. replace removes every occurrence of the
                // prefix, not just a leading one.
                String userId= emConversation.conversationId().replace("ce448afc70c884ac","");
                CommonInterface.getUserInfo(userId, new CommonInterface.MyCommonCall<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (Y.isStates(result)){
                            // The response is parsed twice: first the envelope, then its "data"
                            // string into UserModel.
                            UserModel userModel= JSON.parseObject(JSON.parseObject(result).getString("data"), UserModel.class);
                            Intent intent=new Intent(ChatListActivity.this, ChatActivity.class);
                            // The prefix is added back so the chat screen gets ids in
                            // conversation-id form, both for the peer and for the signed-in user
                            // below.
                            intent.putExtra("userId","ce448afc70c884ac"+userModel.getId());
                            intent.putExtra("nickName",userModel.getNick_name());
                            intent.putExtra("headUrl",userModel.getAvatar());
                            intent.putExtra("userId_mine","ce448afc70c884ac"+User.userModel.getId());
                            intent.putExtra("nickName_mine",User.userModel.getNick_name());
                            intent.putExtra("headUrl_mine",User.userModel.getAvatar());
                            startActivity(intent);


                        }else {
                            Y.toastMsg(result);
                        }

                    }
                });
            }
        });
        // Adding the fragment happens after the listener is set, so the list is clickable from its
        // first display.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, conversationListFragment).show(conversationListFragment).commit();

    }
}
