/*
 * Thin view model for the messages screens that forwards loading, clearing and listing to
 * MessagesViewModel. It also holds the selected message, which the list adapter compares against
 * when it highlights rows. It builds a toolbar title from the unread count, with separate wording
 * for one, two to four, and five or more unread messages.
 */
package sk.dravolin.vrp.ui.fragment.messages;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import java.util.List;
import java.util.Locale;

import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.viewmodel.MessagesViewModel;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.StatusResource;

public class CViewModelMessages extends ViewModel {
    private final MessagesViewModel messagesViewModel;
    /**
     * Null until setSelectedMessage is called; the adapter compares its id with each row's id.
     */
    private CMessageDto selectedMessage;


    CViewModelMessages(MessagesViewModel messagesViewModel) {
        this.messagesViewModel = messagesViewModel;
    }

    public LiveData<Resource<CMessageDto>> getMessageDetail(long id) {
        return messagesViewModel.loadMessageDetail(id);
    }

    /**
     * A count below 1 keeps the plain title. A count of 1 uses the single form, 2 to 4 one plural
     * form, and 5 or more another. For example, 3 unread formats title_2_to_4_unread_messages with
     * the string "3" in the given locale.
     */
    public String getActivityTitle(Context context, Locale locale) {
        int numberOfUnreadMessages = messagesViewModel.getUnreadCount();
        String title = context.getString(R.string.title_messages);
        if (numberOfUnreadMessages == 1) {
            title = String.format(
                    locale,
                    context.getString(R.string.title_1_unread_message), String.valueOf(numberOfUnreadMessages)
            );
        } else if (numberOfUnreadMessages >= 2 && numberOfUnreadMessages < 5) {
            title = String.format(
                    locale,
                    context.getString(R.string.title_2_to_4_unread_messages),
                    String.valueOf(numberOfUnreadMessages)
            );
        } else if (numberOfUnreadMessages > 4) {
            title = String.format(
                    locale,
                    context.getString(R.string.title_5_and_more_unread_messages),
                    String.valueOf(numberOfUnreadMessages)
            );
        }
        return title;
    }

    /**
     * Delegates the clearing to MessagesViewModel.
     */
    public void clearMessages() {
        messagesViewModel.clearMessages();
    }

    public void setSelectedMessage(CMessageDto message) {
        selectedMessage = message;
    }

    public List<CMessageDto> getMessages() {
        return messagesViewModel.getMessages();
    }

    public CMessageDto getSelectedMessage() {
        return selectedMessage;
    }

    /**
     * The returned LiveData reports only a status; the list itself is read through getMessages.
     */
    public LiveData<StatusResource> loadAllMessages() {
        return messagesViewModel.loadAllMessages();
    }
}
