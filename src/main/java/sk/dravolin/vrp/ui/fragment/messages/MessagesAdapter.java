/*
 * Binds the message list to a RecyclerView. setMessages replaces the list and rebinds every row.
 * Each bind pairs a message with the view model's currently selected message. Unread messages get
 * a bold date and subject and a blue date. The row background marks the selected message, or
 * otherwise tells unread from read. High-priority messages show a flag that is colored when unread
 * and gray when read. Row clicks go to a callback together with the holder's adapter position.
 */
package sk.dravolin.vrp.ui.fragment.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import sk.pelrira.crp.client.model.enumerates.EMessagePriority;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.util.DateTimeFormats;

public final class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>  {
    private final CViewModelMessages viewModel;
    private final Function2<View, Integer, Unit> onClickListener;
    /**
     * Null until setMessages is called; getItemCount then reports 0.
     */
    private List<? extends CMessageDto> messages;

    static {
        new AdapterConstructorMarker(null);
    }

    public MessagesAdapter(CViewModelMessages viewModel, Function2<? super View, ? super Integer, Unit> onClickListener) {
        super();
        // These checks throw when the view model or the listener is null.
        Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");
        Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
        this.viewModel = viewModel;
        this.onClickListener = (Function2<View, Integer, Unit>) onClickListener;
    }

    public final void setMessages(List<? extends CMessageDto> messages) {
        this.messages = messages;
        // No diff is computed, so every visible row is rebound, including its selection highlight.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        CMessageDto message;
        List<? extends CMessageDto> messages = this.messages;
        if (messages != null) {
            // Positions come from getItemCount, so they fall within the list's size.
            message = messages.get(position);
        } else {
            message = null;
        }
        // The selected message is read at bind time, so the highlight changes only when a row is
        // rebound.
        viewHolder.bind(message, viewModel.getSelectedMessage());
    }

    @Override
    public int getItemCount() {
        List<? extends CMessageDto> messages = this.messages;
        return messages != null ? messages.size() : 0;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        // Not attached to the parent here because RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_all_messages, viewGroup, false);
        Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "viewGroup.context");
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        Function2<View, Integer, Unit> clickListener = this.onClickListener;
        return new MessageViewHolder(context, view, clickListener);
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final Function2<View, Integer, Unit> onClickListener;
        private final View itemView;


        /**
         * The click listener is set once per holder. The position is read at click time through
         * getAdapterPosition, so it follows moves, and it is RecyclerView.NO_POSITION (-1) for a
         * holder that has been removed.
         */
        public MessageViewHolder(Context context, View view, Function2<? super View, ? super Integer, Unit> onClickListener) {
            super(view);
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
            this.context = context;
            this.itemView = view;
            this.onClickListener = (Function2<View, Integer, Unit>) onClickListener;
            ((RelativeLayout)this.itemView.findViewById(ViewIds.relativeLayoutMessage)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Function2 listener = getOnClickListener(MessageViewHolder.this);
                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                    listener.invoke(view, getAdapterPosition());
                }
            });
        }

        public static final Function2 getOnClickListener(MessageViewHolder holder) {
            return holder.onClickListener;
        }

        /**
         * A null message clears the text views. Only an unread value equal to true counts as
         * unread; null counts as read.
         */
        public final void bind(CMessageDto message, CMessageDto selectedMessage) {
            TextView textView = (TextView)this.itemView.findViewById(ViewIds.textViewMessageDate);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewMessageDate");
            String dateText;
            if ((message != null ? message.getAvailableFrom() : null) != null) {
                dateText = DateTimeFormats.formatDateTime(this.context, message.getAvailableFrom());
            } else {
                dateText = null;
            }

            textView.setText(dateText);
            textView = (TextView)this.itemView.findViewById(ViewIds.textViewMessageSubject);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewMessageSubject");
            textView.setText(message != null ? message.getSubject() : null);
            textView = (TextView)this.itemView.findViewById(ViewIds.textViewMessageBody);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.textViewMessageBody");
            textView.setText(message != null ? message.getBody() : null);
            ((TextView)this.itemView.findViewById(ViewIds.textViewMessageDate)).setTypeface((Typeface)null, (!Intrinsics.areEqual(message != null ? message.getUnread() : null, true)) ? Typeface.NORMAL : Typeface.BOLD);
            ((TextView)this.itemView.findViewById(ViewIds.textViewMessageDate)).setTextColor(ContextCompat.getColor(this.context, (!Intrinsics.areEqual(message != null ? message.getUnread() : null, true)) ? R.color.color_text_value_enabled : R.color.color_blue));
            ((TextView)this.itemView.findViewById(ViewIds.textViewMessageSubject)).setTypeface((Typeface)null, (!Intrinsics.areEqual(message != null ? message.getUnread() : null, true)) ? Typeface.NORMAL : Typeface.BOLD);
            RelativeLayout layout;
            Context colorContext;
            int colorId;
            // the currently opened message is highlighted, otherwise read and unread messages differ
            if (Intrinsics.areEqual(message != null ? message.getId() : null, selectedMessage != null ? selectedMessage.getId() : null)) {
                layout = (RelativeLayout)this.itemView.findViewById(ViewIds.relativeLayoutMessage);
                colorContext = this.context;
                colorId = R.color.color_open_message_background;
            } else {
                layout = (RelativeLayout)this.itemView.findViewById(ViewIds.relativeLayoutMessage);
                colorContext = this.context;
                // An unread message gets a white background; a read one, including one whose
                // unread value is null, gets the read background.
                colorId = (!Intrinsics.areEqual(message != null ? message.getUnread() : null, true)) ? R.color.color_read_message_background : R.color.color_white;
            }

            layout.setBackgroundColor(ContextCompat.getColor(colorContext, colorId));
            AppCompatImageView priorityView = (AppCompatImageView)this.itemView.findViewById(ViewIds.imageViewPriority);
            int priorityIcon = 0;
            if ((message != null ? message.getPriority() : null) == EMessagePriority.HIGH) {
                int resourceId;
                // The message is known to be non-null here because its priority matched HIGH.
                if (Intrinsics.areEqual(message.getUnread(), true)) {
                    resourceId = R.drawable.flag_important;
                } else {
                    resourceId = R.drawable.flag_important_gray;
                }

                priorityIcon = resourceId;
            }

            // Resource 0 clears a flag left over from an earlier bind of a reused holder.
            priorityView.setImageResource(priorityIcon);
        }
    }

    /**
     * Marker class with a private no-argument constructor and a public constructor that takes a
     * DefaultConstructorMarker; the static initializer builds one instance and does not keep it.
     */
    public static final class AdapterConstructorMarker {


        private AdapterConstructorMarker() {
        }

        public AdapterConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
