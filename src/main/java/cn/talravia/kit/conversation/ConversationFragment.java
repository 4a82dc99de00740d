/*
 * Shows one conversation's messages in a RecyclerView, keeps the list in step with ChatManager,
 * and sends typed text through MessageViewModel. reload fills the list from the chat store on
 * resume and after each successful send, and onReceiveMessage appends new messages for this
 * conversation as they arrive. The adapter picks a row type by matching each content class against
 * every holder's @MessageContentBinding, and builds matched holders by reflection; any other
 * message is drawn as a sender name plus a text digest. onViewCreated builds the extension panel
 * and links it with the view model both ways, so extensions can send and receive activity results.
 */
package cn.talravia.kit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.talravia.kit.R;
import cn.talravia.kit.annotation.MessageContentBinding;
import cn.talravia.kit.conversation.ext.core.ConversationExtension;
import cn.talravia.kit.conversation.message.MessageViewModel;
import cn.talravia.kit.conversation.message.model.UiMessage;
import cn.talravia.kit.conversation.message.viewholder.MessageContentViewHolder;
import cn.talravia.kit.conversation.message.viewholder.NotificationMessageContentViewHolder;
import cn.talravia.kit.conversation.message.viewholder.ScheduleReceiveMessageContentViewHolder;
import cn.talravia.kit.conversation.message.viewholder.ScheduleShareMessageContentViewHolder;
import cn.talravia.kit.conversation.message.viewholder.SimpleNotificationMessageContentViewHolder;
import cn.talravia.kit.conversation.message.viewholder.StickerMessageContentViewHolder;
import cn.talravia.kit.conversation.message.viewholder.TextCardMessageContentViewHolder;
import cn.wildfirechat.message.FileContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.MediaFileContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;

/**
 * 会话的消息列表、文字输入和扩展面板；有 ViewHolder 的消息类型（日程卡片等）由它显示，其他消息显示为文字
 */
public class ConversationFragment extends Fragment implements OnReceiveMessageListener {
    /** 按 @MessageContentBinding 选用的消息 ViewHolder */
    private static final List<Class<? extends MessageContentViewHolder>> HOLDERS = Arrays.asList(
            ScheduleShareMessageContentViewHolder.class, ScheduleReceiveMessageContentViewHolder.class, StickerMessageContentViewHolder.class,
            SimpleNotificationMessageContentViewHolder.class);
    /**
     * View type for rows that no holder claims; it is negative so it never collides with the other
     * view types, which are indexes into HOLDERS.
     */
    private static final int TEXT_ROW = -1;

    /**
     * newInstance stores it in the arguments and onViewCreated reads it back; every send and
     * reload targets it.
     */
    private Conversation conversation;
    private RecyclerView recyclerView;
    private MessageViewModel messageViewModel;
    private ConversationExtension extension;
    /**
     * The list the adapter reads from: reload replaces its whole contents, and onReceiveMessage
     * appends to it.
     */
    private final List<Message> messages = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            Class<? extends MessageContent> type = messages.get(position).content.getClass();
            for (int i = 0; i < HOLDERS.size(); i++) {
                if (Arrays.asList(HOLDERS.get(i).getAnnotation(MessageContentBinding.class).value()).contains(type)) {
                    return i;
                }
            }
            return TEXT_ROW;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TEXT_ROW) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.conversation_item_message, parent, false)) {
                };
            }
            // Here viewType is the HOLDERS index that getItemViewType returned.
            Class<? extends MessageContentViewHolder> holder = HOLDERS.get(viewType);
            // The layout follows the holder's base class: text-card holders get the text-card
            // layout, notification holders get the notification layout, and every other holder
            // gets the sticker layout.
            View view = inflater.inflate(TextCardMessageContentViewHolder.class.isAssignableFrom(holder) ? R.layout.conversation_item_text_card
                    : NotificationMessageContentViewHolder.class.isAssignableFrom(holder) ? R.layout.conversation_item_notification
                    : R.layout.conversation_item_sticker, parent, false);
            try {
                // Every holder in HOLDERS needs a public constructor taking (ConversationFragment,
                // RecyclerView.Adapter, View); without one, row creation throws
                // IllegalStateException.
                return holder.getConstructor(ConversationFragment.class, RecyclerView.Adapter.class, View.class)
                        .newInstance(ConversationFragment.this, this, view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Message message = messages.get(position);
            if (holder instanceof MessageContentViewHolder) {
                ((MessageContentViewHolder) holder).onBind(new UiMessage(message), position);
                return;
            }
            // Own messages are aligned to the end and others to the start, by comparing the sender
            // with the logged-in user id.
            boolean mine = message.sender.equals(ChatManager.Instance().getUserId());
            ((LinearLayout) holder.itemView.findViewById(R.id.contentLayout)).setGravity(mine ? Gravity.END : Gravity.START);
            ((TextView) holder.itemView.findViewById(R.id.nameTextView)).setText(ChatManager.Instance().getUserDisplayName(message.sender));
            ((TextView) holder.itemView.findViewById(R.id.contentTextView)).setText(digest(message.content));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    };

    /**
     * Passing the conversation through the arguments bundle lets it survive fragment recreation,
     * and onViewCreated reads it back under the same key.
     */
    public static ConversationFragment newInstance(Conversation conversation) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putParcelable(ConversationActivity.CONVERSATION, conversation);
        fragment.setArguments(args);
        return fragment;
    }

    /** 没有 ViewHolder 的消息显示的文字 */
    private static String digest(MessageContent content) {
        // The first matching instanceof wins, so the order of these checks matters wherever one
        // content type extends another. A MediaFileContent not caught earlier shows as [视频] for
        // VIDEO and as [图片] for every other media type.
        if (content instanceof TextMessageContent) {
            return ((TextMessageContent) content).getContent();
        }
        if (content instanceof FileContent) {
            return "[文件] " + ((FileContent) content).getName();
        }
        if (content instanceof LocationMessageContent) {
            return "[位置] " + ((LocationMessageContent) content).getTitle();
        }
        if (content instanceof MediaFileContent) {
            return ((MediaFileContent) content).mediaType == MessageContentMediaType.VIDEO ? "[视频]" : "[图片]";
        }
        return "[暂不支持的消息]";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        conversation = requireArguments().getParcelable(ConversationActivity.CONVERSATION);
        recyclerView = view.findViewById(R.id.msgRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Registered here and removed in onDestroyView, so received messages reach this fragment
        // only while its view exists.
        ChatManager.Instance().addOnReceiveMessageListener(this);
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        ViewGroup panel = view.findViewById(R.id.extContainer);
        // The extension needs the view model in order to send, and the view model needs the
        // extension to read the important toggle, so both links are set before any send can
        // happen.
        extension = new ConversationExtension(this, panel, messageViewModel, conversation);
        messageViewModel.setExtension(extension);
        // On success the whole list is reloaded from the store, which picks up the message just
        // sent; a failure only shows a toast.
        messageViewModel.sent.observe(getViewLifecycleOwner(), sent -> {
            if (sent) {
                reload();
            } else {
                Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.extButton).setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        EditText editText = view.findViewById(R.id.editText);
        view.findViewById(R.id.sendButton).setOnClickListener(v -> {
            String text = editText.getText().toString();
            // Blank or whitespace-only input is ignored, while non-blank text is sent without
            // trimming.
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            // The box is cleared before the send result is known, so the text is not restored if
            // the send fails.
            editText.setText("");
            messageViewModel.sendMessage(conversation, new TextMessageContent(text));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ConversationExtension starts activities through this fragment, so their results arrive
        // here and are passed on to the entry that asked for them.
        extension.onActivityResult(requestCode, resultCode, data);
    }

    /** 回到前台时重读：其他界面（如收藏）发进本会话的消息 */
    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * Replaces the list with ChatManager's stored messages for this conversation, redraws every
     * row and scrolls to the last one.
     */
    private void reload() {
        messages.clear();
        messages.addAll(ChatManager.Instance().getMessages(conversation));
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onReceiveMessage(List<Message> received, boolean hasMore) {
        for (Message message : received) {
            // one pulled while this chat opened is already among the ones it read
            if (conversation.equals(message.conversation) && !shown(message)) {
                messages.add(message);
                adapter.notifyItemInserted(messages.size() - 1);
            }
        }
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * A linear scan by messageId, so each received batch costs (shown messages × received
     * messages) comparisons.
     */
    private boolean shown(Message message) {
        for (Message one : messages) {
            if (one.messageId == message.messageId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super, so no callback touches recyclerView once the view
        // is torn down.
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        super.onDestroyView();
    }
}
