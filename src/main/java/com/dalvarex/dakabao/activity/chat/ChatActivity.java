/*
 * The screen is built in onCreate: the extras are read, then the title is set, then the adapter is
 * attached, and this order matters because the title uses nickName. While the screen is visible,
 * onResume registers messageListener and refreshes, and onPause unregisters it. Both an incoming
 * message and a successful send call refresh, which reloads the whole conversation with userId
 * into the messages list and hands that list to MsgAdapter. The adapter draws each row on the left
 * or the right according to the message direction.
 */
package com.dalvarex.dakabao.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.app.BaseActivity;
import com.dalvarex.dakabao.utils.Y;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信聊天. String extras: userId, nickName, headUrl (the other user) and userId_mine,
 * nickName_mine, headUrl_mine (the signed-in user); the ids are chat ids ("ce448afc70c884ac" +
 * user id). Shows the conversation with userId, marks it read, and sends text messages.
 */
public class ChatActivity extends BaseActivity {

    private MyTitleBar titleBar;
    private ListView lv_content;
    private EditText et_content;
    private TextView bt_send;

    private String userId;
    private String nickName;
    private String headUrl;
    private String userId_mine;
    private String nickName_mine;
    private String headUrl_mine;

    /**
     * refresh replaces this reference outright rather than changing it in place, then passes the
     * new list to the adapter through setModels.
     */
    private List<EMMessage> messages = new ArrayList<>();
    private MsgAdapter adapter;

    /**
     * Messages reach the listener on the sending thread; the list is redrawn on the UI thread.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        // The list passed in is not shown directly; refresh reloads the whole conversation from
        // the chat store instead.
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat);
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        lv_content = (ListView) findViewById(R.id.lv_content);
        et_content = (EditText) findViewById(R.id.et_content);
        bt_send = (TextView) findViewById(R.id.bt_send);

        // setAdapter must run before onResume, because refresh calls adapter.setModels.
        initData();
        initTitle();
        setAdapter();
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    private void initData() {
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        headUrl = getIntent().getStringExtra("headUrl");
        userId_mine = getIntent().getStringExtra("userId_mine");
        nickName_mine = getIntent().getStringExtra("nickName_mine");
        headUrl_mine = getIntent().getStringExtra("headUrl_mine");
    }

    private void initTitle() {
        titleBar.setTitle(TextUtils.isEmpty(nickName) ? "私信" : nickName);
        titleBar.setOnViewClick(new MyTitleBar.OnViewClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void setAdapter() {
        adapter = new MsgAdapter(messages, this);
        lv_content.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is only registered while the screen is visible, and onPause removes it
        // again.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Refreshing on each resume picks up messages that arrived while the screen was paused.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * Reloads the conversation with userId (empty when there is none yet), marks it read and
     * scrolls to the newest message.
     */
    private void refresh() {
        // With an empty userId the chat store is not queried at all. A null result from it is
        // treated the same as no conversation.
        EMConversation conversation = TextUtils.isEmpty(userId) ? null
                : EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation == null) {
            messages = new ArrayList<>();
        } else {
            messages = conversation.getAllMessages();
            // Messages are marked read on every refresh, so messages that arrive while the screen
            // is open are marked read as well.
            conversation.markAllMessagesAsRead();
        }
        adapter.setModels(messages);
        if (messages.size() > 0) {
            // This scrolls to the newest message; with 5 messages the selection is position 4.
            lv_content.setSelection(messages.size() - 1);
        }
    }

    private void send() {
        // Text made only of spaces trims to empty and gives the prompt instead of a send.
        String text = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Y.t("请输入消息内容");
            return;
        }
        // The recipient is the chat id taken from the userId extra.
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The status is read right after sendMessage returns. Only a status that is already FAIL
        // at this point keeps the typed text; in every other case the box is cleared and the list
        // refreshed so that the new message appears.
        if (message.status() == EMMessage.Status.FAIL) {
            Y.t("发送失败");
            return;
        }
        et_content.setText("");
        refresh();
    }

    /**
     * One row per message: the other user's on the left with headUrl, own ones on the right with
     * headUrl_mine.
     */
    private class MsgAdapter extends BaseAdapter {

        private List<EMMessage> models;
        private Context context;

        MsgAdapter(List<EMMessage> models, Context context) {
            this.models = models;
            this.context = context;
        }

        void setModels(List<EMMessage> models) {
            this.models = models;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count comes from whichever list setModels passed in most recently.
            return models.size();
        }

        @Override
        public Object getItem(int i) {
            return models.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is none to recycle, and its ViewHolder is kept
            // in the view's tag for later reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_chat_msg, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMMessage message = models.get(i);
            String text;
            // Any body that is not text, such as an image or voice message, shows a placeholder
            // text.
            if (message.getBody() instanceof EMTextMessageBody) {
                text = ((EMTextMessageBody) message.getBody()).getMessage();
            } else {
                text = "[暂不支持的消息]";
            }
            // Both halves get their visibility set on every call, because a recycled row may still
            // show the other side from its earlier message.
            if (message.direct() == EMMessage.Direct.SEND) {
                holder.ll_left.setVisibility(View.GONE);
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.tv_msg_right.setText(text);
                x.image().bind(holder.iv_head_right, headUrl_mine, Y.getHeadOptions());
            } else {
                holder.ll_right.setVisibility(View.GONE);
                holder.ll_left.setVisibility(View.VISIBLE);
                holder.tv_msg_left.setText(text);
                x.image().bind(holder.iv_head_left, headUrl, Y.getHeadOptions());
            }
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the activity. Each row looks up its six views only once,
     * when it is inflated.
     */
    static class ViewHolder {
        LinearLayout ll_left;
        ImageView iv_head_left;
        TextView tv_msg_left;
        LinearLayout ll_right;
        ImageView iv_head_right;
        TextView tv_msg_right;

        ViewHolder(View view) {
            ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
            iv_head_left = (ImageView) view.findViewById(R.id.iv_head_left);
            tv_msg_left = (TextView) view.findViewById(R.id.tv_msg_left);
            ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
            iv_head_right = (ImageView) view.findViewById(R.id.iv_head_right);
            tv_msg_right = (TextView) view.findViewById(R.id.tv_msg_right);
        }
    }
}
