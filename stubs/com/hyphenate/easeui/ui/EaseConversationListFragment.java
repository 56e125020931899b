// Stand-in for EaseUI's EaseConversationListFragment (the customised one with a (String) constructor; part of the
// in-process chat replacement): a title bar over a ListView of the logged-in account's non-empty conversations,
// newest first. Row: the other user's id, the last message's text and the unread count (views tagged "name",
// "message", "unread"). A tap goes to the EaseConversationListItemClickListener. The list reloads on resume and
// on refresh().
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds its views in code as a title bar over a plain ListView, with rows showing only the other
 * user's id, the last text and the unread count. EaseUI's fragment inflates its layout from
 * resources and its rows also show an avatar and a time.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    protected String ispage;
    protected EaseTitleBar titleBar;
    protected ListView conversationListView;
    protected final List<EMConversation> conversationList = new ArrayList<>();
    private EaseConversationListItemClickListener listItemClickListener;
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationListFragment() {
    }

    public EaseConversationListFragment(String ispage) {
        this.ispage = ispage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        conversationListView = new ListView(context);
        conversationListView.setTag("ease_conversation_list");
        root.addView(conversationListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    /** Fills the list and wires the row taps; subclasses customise the title bar after calling super. */
    protected void setUpView() {
        loadConversations();
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the conversations from the chat client. */
    public void refresh() {
        loadConversations();
        adapter.notifyDataSetChanged();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    private void loadConversations() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (c.getLastMessage() != null) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        conversationList.clear();
        conversationList.addAll(list);
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView name = new TextView(context);
                name.setTag("name");
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                TextView message = new TextView(context);
                message.setTag("message");
                message.setSingleLine(true);
                texts.addView(name);
                texts.addView(message);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView unread = new TextView(context);
                unread.setTag("unread");
                unread.setTextColor(0xFFFFFFFF);
                unread.setBackgroundColor(0xFFE53935);
                unread.setPadding(pad / 2, 0, pad / 2, 0);
                row.addView(unread);
            }
            EMConversation c = conversationList.get(position);
            EMMessage last = c.getLastMessage();
            ((TextView) row.findViewWithTag("name")).setText(c.conversationId());
            // A last message that is not text leaves this line empty, where EaseUI shows a short
            // digest for other message types.
            String text = "";
            if (last != null && last.getBody() instanceof EMTextMessageBody) {
                text = ((EMTextMessageBody) last.getBody()).getMessage();
            }
            ((TextView) row.findViewWithTag("message")).setText(text);
            TextView unread = row.findViewWithTag("unread");
            int n = c.getUnreadMsgCount();
            unread.setText(String.valueOf(n));
            unread.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
