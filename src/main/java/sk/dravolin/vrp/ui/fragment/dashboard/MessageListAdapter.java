package sk.dravolin.vrp.ui.fragment.dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ui.fragment.messages.MessagesAdapter;

/**
 * The unread messages shown in the dashboard's messages dialog; rows as in the messages list.
 */
public final class MessageListAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {

    private final List<CMessageDto> messages;

    private final Function2<View, Integer, Unit> onClickListener;

    public MessageListAdapter(List<CMessageDto> messages, Function2<View, Integer, Unit> onClickListener) {
        this.messages = messages;
        this.onClickListener = onClickListener;
    }

    @Override
    public MessagesAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_messages, parent, false);
        return new MessagesAdapter.MessageViewHolder(parent.getContext(), view, onClickListener);
    }

    @Override
    public void onBindViewHolder(MessagesAdapter.MessageViewHolder holder, int position) {
        holder.bind(messages.get(position), null);
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }
}
