/*
 * Loads the message list and single message details from the REST API and keeps the last loaded
 * list in memory. loadAllMessages only reports progress through its StatusResource; the list
 * itself is read afterwards through getMessages and getUnreadCount. loadMessageDetail returns the
 * message in its Resource. clearMessages drops only the cached list, while reset also replaces
 * both LiveData objects.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.responses.CGetMessageResponse;
import sk.pelrira.crp.client.responses.CMessageListResponse;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.dravolin.vrp.integration.core.CRestAdapter;

public class MessagesViewModel extends RestRepository {

    private MutableLiveData<StatusResource> allMessagesState = new MutableLiveData<>();
    private MutableLiveData<Resource<CMessageDto>> messageDetailState = new MutableLiveData<>();
    /**
     * Stays null until a list load succeeds, and is set back to null by clearMessages and reset.
     */
    private List<CMessageDto> messages;

    public MessagesViewModel(CRestAdapter restAdapter) {
        super(restAdapter);
    }

    public LiveData<Resource<CMessageDto>> loadMessageDetail(long id) {
        // request already in progress
        if (messageDetailState != null && messageDetailState.getValue() != null && messageDetailState.getValue().status == 1) {
            if (messageDetailState == null || (messageDetailState.getValue() == null || messageDetailState.getValue().status == 1)) {
                messageDetailState.setValue(Resource.loading(null));
            }

            return messageDetailState;
        }

        messageDetailState.setValue(Resource.loading(null));
        restAdapter.getApi().getMessageDetail(id).enqueue(new Callback<CGetMessageResponse>() {
            @Override
            public void onResponse(Call<CGetMessageResponse> call, Response<CGetMessageResponse> response) {
                // Success needs a 2xx response, a body and return value 0; anything else is
                // reported with the parsed error and HTTP code.
                if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                    messageDetailState.setValue(Resource.success((response.body() != null) ? response.body().getDto() : null));
                } else {
                    messageDetailState.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                }
            }

            @Override
            public void onFailure(Call<CGetMessageResponse> call, Throwable t) {
                messageDetailState.setValue(Resource.error(null, null, null));
            }
        });

        return messageDetailState;
    }

    public void clearMessages() {
        messages = null;
    }

    public List<CMessageDto> getMessages() {
        // Returns the same list object stored from the response, or null before a successful load.
        return messages;
    }


    /**
     * Counts the cached messages flagged unread, for example two unread among five gives 2; with
     * no cached list it returns 0 rather than failing.
     */
    public int getUnreadCount() {
        if (messages == null) {
            return 0;
        }

        int count = 0;
        for (CMessageDto m : messages) {
            if (m.getUnread()) {
                count++;
            }
        }
        return count;
    }

    public void reset() {
        this.messages = null;
        // New LiveData objects are created, so observers must subscribe again; requests still
        // pending write into the new ones because callbacks read the fields when they fire.
        allMessagesState = new MutableLiveData<>();
        messageDetailState = new MutableLiveData<>();
    }


    public MutableLiveData<StatusResource> loadAllMessages() {
        // request already in progress
        if (allMessagesState != null && allMessagesState.getValue() != null && allMessagesState.getValue().status == 1) {
            if (allMessagesState == null || (allMessagesState.getValue() == null || allMessagesState.getValue().status == 1)) {
                allMessagesState.setValue(StatusResource.loading());
            }
            return allMessagesState;
        }

        allMessagesState.setValue(StatusResource.loading());
        restAdapter.getApi().getAllMessages().enqueue(new Callback<CMessageListResponse>() {
            @Override
            public void onResponse(Call<CMessageListResponse> call, Response<CMessageListResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                    // The cache is replaced before success is posted, so observers reacting to
                    // success already see the new list.
                    messages = response.body().getMessages();
                    allMessagesState.setValue(StatusResource.success());
                } else {
                    allMessagesState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                }
            }

            @Override
            public void onFailure(Call<CMessageListResponse> call, Throwable t) {
                allMessagesState.setValue(StatusResource.error(null, null));
            }
        });

        return allMessagesState;
    }


}
